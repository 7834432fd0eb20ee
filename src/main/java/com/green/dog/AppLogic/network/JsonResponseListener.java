/*
 * Success callback for ApiJsonRequest, given the parsed object, which may be null.
 */
package com.green.dog.AppLogic.network;

import org.json.JSONObject;

public interface JsonResponseListener {
    void onResponse(JSONObject response);
}
