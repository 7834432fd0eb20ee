package com.green.dog.AppLogic.network;

import com.android.a.a.f;
import com.android.a.k;
import com.android.a.r;
import com.android.a.s;
import com.android.a.y;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * JSON request whose success body is always decoded as UTF-8, whatever the response headers say.
 */
public class ApiJsonRequest extends com.android.a.a.j {

    private JsonResponseListener listener;

    public ApiJsonRequest(int method, String apiUrl, JSONObject body,
                          JsonResponseListener listener, s errorListener) {
        super(method, apiUrl, body == null ? null : body, null, errorListener);
        this.listener = listener;
    }

    @Override
    protected r<JSONObject> a(k response) {
        JSONObject json = null;

        try {
            // Any failure here leaves json null, so the listener then receives null.
            json = new JSONObject(new String(response.b, Charset.forName("UTF-8")));
        } catch (Exception e) {
            // an unparsable body is delivered as a null result
        }

        return r.a(json, f.a(response));
    }

    @Override
    protected y a(y volleyError) {
        // When volleyError.a.b is present, the error is replaced by one built from those bytes. It
        // uses the platform default charset, not UTF-8.
        if(volleyError.a != null && volleyError.a.b != null) {
            volleyError = new y(new String(volleyError.a.b));
        }

        return volleyError;
    }

    @Override
    protected void a(JSONObject response) {
        // With no listener, a successful response is dropped.
        if(listener != null) {
            listener.onResponse(response);
        }
    }
}
