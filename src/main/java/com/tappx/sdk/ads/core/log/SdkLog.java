package com.tappx.sdk.ads.core.log;

import android.util.Log;

/**
 * The SDK's log. Texts are logged as they come (hidden ones stay hidden).
 */
public class SdkLog {

    /**
     * The tag is the same as ui.view.Logger's, so one logcat filter shows both logs.
     */
    private static final String TAG = "Tappx";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
