// Stand-in for the Facebook SDK's FacebookSdk: start-up keeps the application context. Sign-in
// and sharing complete with a stand-in account; setFailure(true) makes them report an error.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookSdk {

    private static Context applicationContext;
    private static boolean failure;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The stand-in's switch: while set, sign-in and sharing end in onError.
     */
    public static void setFailure(boolean fail) {
        failure = fail;
    }

    /**
     * Delivers a result later on the main thread, as the service's answer would come: through
     * onError while the failure switch is set, else through the given success.
     */
    public static <T> void answer(final FacebookCallback<T> callback, final Runnable success, final String refused) {
        final boolean fail = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    callback.onError(new FacebookException(refused));
                } else {
                    success.run();
                }
            }
        });
    }
}
