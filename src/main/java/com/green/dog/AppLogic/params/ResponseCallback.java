package com.green.dog.AppLogic.params;

import com.green.dog.AppLogic.params.base.BaseCallback;
import com.green.dog.AppLogic.params.base.response.ApiResponse;

/**
 * Success receives the plain answer; failures go to onError.
 */
public interface ResponseCallback extends BaseCallback {
    void onSuccess(ApiResponse response);
}
