package com.green.dog.AppLogic.params.activity;

import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.params.base.response.ApiResponse;

import java.util.List;

/**
 * An activity answer: the call events (null when the answer has none) and the server's
 * lastModified stamp of the account's data.
 */
public class ActivityResponse extends ApiResponse {
    protected List<CallEvent> activities;
    /**
     * Stays 0 on an error answer, as the parser returns before reading it.
     */
    protected long lastModified;

    /**
     * Copies only the code and the error; activities stay null until set.
     */
    public ActivityResponse(ApiResponse response) {
        super(response.getResponseCode(), response.getError());
    }

    public List<CallEvent> getActivities() {
        return activities;
    }

    public void setActivities(List<CallEvent> activities) {
        this.activities = activities;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
