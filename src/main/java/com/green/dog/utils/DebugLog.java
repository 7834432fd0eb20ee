package com.green.dog.utils;

import android.util.Log;

/**
 * App-wide logger over android.util.Log with one tag and an on/off switch (DogApplication sets both
 * at start-up). Nothing is written while it is disabled.
 */
public class DebugLog {

    private static String tag = "DebugLog";
    /**
     * The state is static, so the tag and the switch apply to every caller at once. Logging is on
     * until setEnabled(false).
     */
    private static boolean enabled = true;

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void d(String message) {
        if (enabled) {
            // String.valueOf logs a null message as "null" instead of failing.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logInfo(String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logErrorWithThrowable(String message, Throwable throwable) {
        if (enabled) {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }
}
