package com.tappx.network.request;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base class for a request responsible for encapsulating information about
 * a single HTTP request: its URL, headers, method, body and
 * response parsing mechanism.
 *
 * @param <T> The type of parsed response
 */
public abstract class Request<T> {

    private Priority priority;

    private ErrorListener errorListener;

    private Listener<T> listener;

    private boolean shouldCache;

    private RetryPolicy retryPolicy;

    /**
     * Either listener may be null; delivery and error callbacks are then skipped.
     */
    protected Request(Listener<T> listener, ErrorListener errorListener) {
        priority = Priority.NORMAL;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    /**
     * Returns the listener or {@code null}.
     */
    public Listener<T> getListener() {
        return listener;
    }

    /**
     * Returns the {@code RetryPolicy} assigned. It's {@code null} by default.
     */
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Sets the {@code RetryPolicy} to be assigned to this request.
     */
    public void setRetryPolicy(RetryPolicy retryPolicy) {
        // This is read once, when RequestAdapter wraps the request at dispatch. A null policy
        // leaves the NetRequest defaults in place, and later changes do not affect a request
        // already dispatched.
        this.retryPolicy = retryPolicy;
    }

    /**
     * Subclasses must implement this to parse the raw network response
     * and return the result data.
     *
     * @param response The raw data returned by the server
     * @return A {@code Response} object wrapping the parsed result data (or success)
     *      or error
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Delivers the parsed response to the listener, if one is set.
     */
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Returns whether this request should be cached.
     */
    public boolean isShouldCache() {
        return shouldCache;
    }

    /**
     * Sets if the request should be cached or not
     */
    public void setShouldCache(boolean shouldCache) {
        // Copied into the adapter at dispatch, like the retry policy. The default is false.
        this.shouldCache = shouldCache;
    }

    public void setPriority(Priority priority) {
        // Unlike the retry policy, this is read from the request each time the adapter is asked
        // for its priority.
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    public abstract HttpMethod getMethod();

    /**
     * Creates an empty header map with case-insensitive keys.
     * @return Custom request headers
     */
    protected Map<String, String> createHeaders() {
        // Keys are case-insensitive, so "content-type" and "Content-Type" refer to the same entry.
        return new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    }

    /**
     * Returns the map of request headers.
     *
     * @return Custom request headers
     */
    public abstract Map<String, String> getHeaders();

    /**
     * Returns the raw POST or PUT body to be sent
     * @return body bytes
     */
    public abstract byte[] getBody();

    /**
     * Returns the URL of this request.
     * @return request URL
     */
    public abstract String getUrl();
}
