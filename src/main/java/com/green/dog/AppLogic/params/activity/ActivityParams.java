package com.green.dog.AppLogic.params.activity;

import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.params.base.RequestParams;

import java.util.Map;

/**
 * Asks for the call events newer than the client's last update, sent as "lastModified".
 */
public class ActivityParams extends RequestParams {
    protected long lastUpdate;

    public ActivityParams(AccountSession session, long lastUpdate) {
        super(session);
        this.lastUpdate = lastUpdate;
    }

    /**
     * Extends the fresh map from super.toMap, so the session keys are sent as well.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        // Sent as decimal text; 1500000000 becomes "1500000000".
        params.put("lastModified", String.valueOf(lastUpdate));
        return params;
    }
}
