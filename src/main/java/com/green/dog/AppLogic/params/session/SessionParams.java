/*
 * Session request parameters: a token, device id, locale and a list of integer weights are added
 * to the session's base map.
 */
package com.green.dog.AppLogic.params.session;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.List;
import java.util.Map;

public class SessionParams extends RequestParams {

    protected String token;
    protected String deviceId;
    protected String locale;
    protected List<Integer> weights;

    public SessionParams(AccountSession session, String token, String deviceId,
                         String locale, List<Integer> weights) {
        super(session);
        this.token = token;
        this.deviceId = deviceId;
        this.locale = locale;
        this.weights = weights;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        params.put("token", token);
        // The device id is sent under the key "device".
        params.put("device", deviceId);
        params.put("locale", locale);
        // Every weight is written under the same key "lw", joined by commas.
        for (Integer lw : weights) {
            // E.g. weights [3, 5, 8] give lw = "3,5,8"; an empty list adds no lw key, and weights
            // must be non-null.
            params.put("lw", params.containsKey("lw") ? params.get("lw") + "," + lw : String.valueOf(lw));
        }
        return params;
    }
}
