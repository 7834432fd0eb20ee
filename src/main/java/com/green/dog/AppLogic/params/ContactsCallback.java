package com.green.dog.AppLogic.params;

import com.green.dog.AppLogic.params.base.BaseCallback;

/**
 * Success receives the parsed contacts answer; failures go to onError.
 */
public interface ContactsCallback extends BaseCallback {
    void onSuccess(ContactsResponse response);
}
