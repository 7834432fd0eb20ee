/*
 * Wraps one Volley request as a Task: execute builds an ApiJsonRequest, adds it to the shared
 * RequestQueue and hands the JSON result or VolleyError to the ApiCallback, along with the task's
 * input and done callback. The bytes sent are the params map, form-encoded by the getBody
 * override. The callback decides when done.onComplete() runs, so a TaskQueue only moves on once
 * the callback calls it.
 */
package com.green.dog.AppLogic.network;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiCall implements Task {

    private RequestQueue queue;
    private int method;
    private String url;
    /**
     * Neither constructor assigns a body, so the JSON body given to ApiJsonRequest is null and
     * getBody below supplies the payload.
     */
    private JSONObject body;
    /**
     * Assigned by execute; both listeners read it to test isCanceled().
     */
    ApiJsonRequest request;
    ApiCallback callback;
    Map<String, String> params;

    public ApiCall(RequestQueue queue, int method, String url, ApiCallback callback) {
        this.queue = queue;
        this.method = method;
        this.url = url;
        this.body = null;
        this.callback = callback;
        // Starts as an empty map, so getBody yields an empty body unless entries are added to
        // params before the request is sent.
        this.params = new HashMap<>();
    }

    public ApiCall(RequestQueue queue, int method, String url, Map<String, String> params, ApiCallback callback) {
        this.queue = queue;
        this.method = method;
        this.url = url;
        // The map is kept by reference, so changes made to it before sending show up in the
        // encoded body.
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void execute(final Object input, final TaskCallback done) {
        request = new ApiJsonRequest(method, url, body,
                new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both listeners skip the callback when request.isCanceled() is true, so done is
                        // not passed on in that case.
                        if (callback != null && !request.isCanceled()) {
                            callback.onSuccess(response, input, done);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null && !request.isCanceled()) {
                            callback.onError(error, input, done);
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                return params;
            }

            @Override
            public byte[] getBody() {
                StringBuilder encodedParams = new StringBuilder();
                final String encoding = "UTF-8";
                try {
                    // Each key and value is URL-encoded and each pair is followed by '&', e.g. {q:
                    // "a b"} becomes "q=a+b&".
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        encodedParams.append(URLEncoder.encode(entry.getKey(), encoding));
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(entry.getValue(), encoding));
                        encodedParams.append('&');
                    }
                    return encodedParams.toString().getBytes(encoding);
                } catch (UnsupportedEncodingException uee) {
                    throw new RuntimeException("Encoding not supported: " + encoding, uee);
                }
            }
        };
        // 30000 ms timeout, zero retries and a backoff multiplier of 1.0, so a timed-out request
        // goes straight to the error listener.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1.0F));
        queue.add(request);
    }
}
