// Stand-in for Twitter Kit's TwitterAuthClient: authorize() signs in a stand-in account
// (@standin, id 2000000002) and answers the callback later on the main thread; while
// setFailure(true) is set it answers failure() instead. Its answer needs no activity result.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static boolean failure;

    /**
     * The stand-in's switch: while set, sign-in ends in failure().
     */
    public static void setFailure(boolean fail) {
        failure = fail;
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final boolean fail = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    callback.failure(new TwitterException("Stand-in: Twitter sign-in refused"));
                } else {
                    TwitterAuthToken token = new TwitterAuthToken("standin-tw-token", "standin-tw-secret");
                    callback.success(new Result<>(new TwitterSession(token, 2000000002L, "standin")));
                }
            }
        });
    }

    /**
     * Does nothing here; the real client finishes sign-in only when the activity result reaches
     * it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
