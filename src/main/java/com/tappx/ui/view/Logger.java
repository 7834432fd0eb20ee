package com.tappx.ui.view;

import android.util.Log;

class Logger {

    /**
     * The tag is the same as SdkLog's, so both logs share one logcat filter.
     */
    private static final String TAG = "Tappx";

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void error(String message) {
        Log.e(TAG, message);
    }
}
