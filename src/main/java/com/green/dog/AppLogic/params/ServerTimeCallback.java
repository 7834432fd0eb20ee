package com.green.dog.AppLogic.params;

/**
 * Hears the server time (seconds) that ApiClient.getTimestamp asks for, or that the call failed.
 */
public interface ServerTimeCallback {

    public void onServerTime(long serverTime);

    /**
     * Unlike BaseCallback.onError, this gets no code and no message.
     */
    public void onError();

}
