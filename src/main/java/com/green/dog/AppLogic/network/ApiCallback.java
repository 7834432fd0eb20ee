/*
 * Receives an ApiCall's outcome plus its input; implementations call done.onComplete() to let the
 * queue advance.
 */
package com.green.dog.AppLogic.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ApiCallback {

    void onSuccess(JSONObject data, Object input, TaskCallback done);
    void onError(VolleyError error, Object input, TaskCallback done);

}
