/*
 * Wraps one Request from this package as a Volley request so that DefaultRequestDispatcher can add
 * it to a Volley RequestQueue. The constructor copies the method, URL, retry policy and cache
 * flag. Volley then calls parseNetworkResponse, and its outcome either goes to deliverResponse and
 * the wrapped listener or comes back as a VolleyError to the error callback built here. Body,
 * headers and priority are read from the wrapped request each time Volley asks for them.
 */
package com.tappx.network.request;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

final class RequestAdapter<T> extends com.android.volley.Request<T> {

    private final Request<T> request;

    public RequestAdapter(final Request<T> request) {
        // The error callback looks up the error listener only when a failure happens, so a
        // listener set after enqueueing is still called.
        super(
                toVolleyMethod(request.getMethod()),
                request.getUrl(),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final ErrorListener errorListener = request.getErrorListener();
                        if (errorListener != null) {
                            final RequestException exception;
                            // Parse failures arrive wrapped, and their RequestException is passed
                            // on unchanged so that its type is not replaced by a status-based one.
                            if (error instanceof WrappedRequestError) {
                                exception = ((WrappedRequestError) error).getError();
                            } else {
                                // When Volley got no response, the headers are null and the status
                                // is -1.
                                final Map<String, String> headers = error.networkResponse != null ? error.networkResponse.headers : null;
                                final int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                                // Example: status 503 gives SERVER_ERROR, while 404 or -1 gives
                                // NETWORK_ERROR.
                                exception = isServerError(error)
                                        ? new RequestException(ErrorType.SERVER_ERROR, headers, statusCode)
                                        : new RequestException(ErrorType.NETWORK_ERROR, headers, statusCode);
                            }
                            errorListener.onErrorResponse(exception);
                        }
                    }
                });
        this.request = request;
        applyRetryPolicy(request);
        setShouldCache(request.isShouldCache());
    }

    // method codes expected by NetRequest; GET and anything unlisted map to 0
    private static int toVolleyMethod(final HttpMethod method) {
        final int volleyMethod;
        switch (method) {
            case POST:
                volleyMethod = 1;
                break;
            case PUT:
                volleyMethod = 2;
                break;
            case DELETE:
                volleyMethod = 3;
                break;
            case HEAD:
                volleyMethod = 4;
                break;
            case OPTIONS:
                volleyMethod = 5;
                break;
            case PATCH:
                volleyMethod = 7;
                break;
            default:
                volleyMethod = 0;
        }

        return volleyMethod;
    }

    /**
     * True only when a response exists and its status is between 500 and 599 inclusive.
     */
    static boolean isServerError(VolleyError error) {
        return error.networkResponse != null && error.networkResponse.statusCode >= 500 && error.networkResponse.statusCode <= 599;
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // Volley's response is copied into this package's NetworkResponse so that the wrapped
        // request can parse it without Volley types.
        final Response<T> parsed = request.parseNetworkResponse(new NetworkResponse(
                response.statusCode,
                response.headers,
                response.data,
                response.networkTimeMs
        ));
        // On success, the cache entry is parsed from the response headers; on failure, the error
        // is wrapped so that the constructor's callback unwraps it as is.
        return parsed.isSuccess()
                ? com.android.volley.Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response))
                : com.android.volley.Response.<T>error(new WrappedRequestError(parsed.error));
    }

    @Override
    protected void deliverResponse(T response) {
        request.deliverResponse(response);
    }

    @Override
    public byte[] getBody() {
        return request.getBody();
    }

    /**
     * Volley's older POST-body hook returns the same bytes as getBody.
     */
    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.getHeaders();
    }

    /**
     * Without a policy, Volley's default stays in place; otherwise the server-error retry flag,
     * timeout, retry count and backoff are copied over.
     */
    void applyRetryPolicy(Request<T> request) {
        final RetryPolicy retry = request.getRetryPolicy();
        if (retry != null) {
            setShouldRetryServerErrors(retry.shouldRetryServerErrors());
            setRetryPolicy(new com.android.volley.DefaultRetryPolicy(retry.getInitialTimeoutMs(), retry.getMaxNumRetries(), retry.getBackoffMultiplier()));
        }
    }

    /**
     * The priority is read on each call, so later changes to the wrapped request's priority show
     * up here.
     */
    @Override
    public com.android.volley.Request.Priority getPriority() {
        return toVolleyPriority(this.request.getPriority());
    }

    private com.android.volley.Request.Priority toVolleyPriority(com.tappx.network.request.Priority priority) {
        switch (priority) {
            case LOW:
                return com.android.volley.Request.Priority.LOW;
            case NORMAL:
                return com.android.volley.Request.Priority.NORMAL;
            case HIGH:
                return com.android.volley.Request.Priority.HIGH;
            case IMMEDIATE:
                return com.android.volley.Request.Priority.IMMEDIATE;
            default:
                return com.android.volley.Request.Priority.NORMAL;
        }
    }
}
