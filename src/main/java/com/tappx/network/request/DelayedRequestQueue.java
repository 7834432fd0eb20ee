package com.tappx.network.request;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds requests until their delay ends, then hands them to the dispatcher. The pending map is
 * what decides whether a fired runnable still enqueues.
 */
class DelayedRequestQueue {

    final Map<Request<?>, Runnable> pending = new HashMap<Request<?>, Runnable>();

    /**
     * This must be set before any runnable fires. DefaultRequestDispatcher sets it in its
     * constructor.
     */
    RequestDispatcher dispatcher;

    private final Handler handler;

    public DelayedRequestQueue() {
        // Runnables run on the main thread.
        this(new Handler(Looper.getMainLooper()));
    }

    DelayedRequestQueue(final Handler handler) {
        this.handler = handler;
    }

    public void setDispatcher(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void postDelayed(final Request<?> request, final long delay) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only enqueues if the request is still pending, so a removeDelayed that runs
                // first stops the dispatch.
                if (pending.remove(request) != null) {
                    dispatcher.enqueue(request);
                }
            }
        };
        // Posting the same request again replaces its entry. The first runnable to fire removes it
        // and enqueues, and any later one finds nothing.
        pending.put(request, runnable);
        handler.postDelayed(runnable, delay);
    }

    /**
     * Tries to remove a scheduled request.
     *
     * @param request the request to remove
     * @return {@code true} if the request was previously scheduled (and is now removed),
     * {@code false} otherwise
     */
    public boolean removeDelayed(final Request<?> request) {
        final Runnable runnable = pending.remove(request);
        if (runnable == null) {
            return false;
        }
        handler.removeCallbacks(runnable);
        return true;
    }
}
