package com.green.dog.AppLogic.params;

import com.green.dog.AppLogic.params.activity.ActivityResponse;
import com.green.dog.AppLogic.params.base.BaseCallback;

/**
 * Success receives the parsed activity answer; failures go to onError.
 */
public interface ActivityCallback extends BaseCallback {
    void onSuccess(ActivityResponse response);
}
