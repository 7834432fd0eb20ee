package com.green.dog.AppLogic.params.base;

import com.green.dog.AppLogic.params.base.response.ApiResponse;

/**
 * What every web-service callback hears when the call fails: a local error (-101, -102) or the
 * server's error.
 */
public interface BaseCallback {
    /**
     * Errors built by ResponseParser have code -1 and a non-null ApiError.
     */
    void onError(ApiResponse response);
}
