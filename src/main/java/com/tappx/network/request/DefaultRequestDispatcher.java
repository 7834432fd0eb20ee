package com.tappx.network.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Sends requests through a {@link RequestQueue}; requests can also be
 * enqueued after a delay.
 */
public final class DefaultRequestDispatcher implements RequestDispatcher {

    private static final String HTTP_SCHEME = "http";

    private final RequestQueue network;
    private final DelayedRequestQueue queue;

    public DefaultRequestDispatcher(final Context context) {
        this(Volley.newRequestQueue(context), new DelayedRequestQueue());
    }

    DefaultRequestDispatcher(
            RequestQueue network,
            DelayedRequestQueue queue) {
        this.queue = queue;
        this.network = network;
        // The delayed queue calls enqueue on this dispatcher when a delay ends, so it must know it
        // before any delayed post.
        this.queue.setDispatcher(this);
    }

    /**
     * Enqueues a request. A request whose URL does not start with "http" fails
     * with a parse error instead.
     *
     * @param request the request to enqueue
     */
    @Override
    public void enqueue(final Request<?> request) {
        if (!isHttpUrl(request.getUrl())) {
            final ErrorListener errorListener = request.getErrorListener();
            if (errorListener != null) {
                errorListener.onErrorResponse(new RequestException(ErrorType.PARSE_ERROR));
            }
            return;
        }
        final RequestAdapter<?> adaptedRequest = new RequestAdapter<>(request);
        // the original request is the tag used to cancel it later
        adaptedRequest.setTag(request);
        network.add(adaptedRequest);
    }

    private boolean isHttpUrl(final String url) {
        // Any URL starting with "http" passes, "https" included. A null URL fails.
        return url != null && url.startsWith(HTTP_SCHEME);
    }

    @Override
    public void enqueueDelayed(final Request<?> request, final int delay) {
        this.queue.postDelayed(request, delay);
    }

    /**
     * Cancels an ongoing or scheduled request.
     * @param request the request to cancel
     */
    @Override
    public void cancel(final Request request) {
        // A request still waiting on its delay never reached the network queue, so removing it is
        // enough.
        if (queue.removeDelayed(request)) {
            return;
        }
        // Matches by the tag set in enqueue, which is the original request.
        network.cancelAll(request);
    }
}
