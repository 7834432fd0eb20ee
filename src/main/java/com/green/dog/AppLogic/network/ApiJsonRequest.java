/*
 * A JsonObjectRequest whose success path goes to a JsonResponseListener instead of Volley's
 * listener. Its parsing turns an unreadable body into a null result, and turns an error's body
 * into the error message.
 */
package com.green.dog.AppLogic.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class ApiJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {

    private JsonResponseListener listener;

    public ApiJsonRequest(int method, String apiUrl, JSONObject body,
                          JsonResponseListener listener, Response.ErrorListener errorListener) {
        // Volley's own listener is given as null; deliverResponse below routes results to the
        // stored listener instead.
        super(method, apiUrl, body, null, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        JSONObject json = null;

        try {
            json = new JSONObject(new String(response.data, Charset.forName("UTF-8")));
        } catch (Exception e) {
            // an unparsable body is delivered as a null result
        }

        // Returns success even when json is null, so parse failures never reach the error
        // listener.
        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // When volleyError.networkResponse.data is present, the error is replaced by one built from those bytes. It
        // uses the platform default charset, not UTF-8.
        if(volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            // The replacement carries only the body text as its message, which callers read
            // through getMessage().
            volleyError = new VolleyError(new String(volleyError.networkResponse.data));
        }

        return volleyError;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if(listener != null) {
            listener.onResponse(response);
        }
    }
}
