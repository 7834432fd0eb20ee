// Stand-in for the Facebook SDK's ShareApi: a share of photo content is accepted for the signed-in
// stand-in account and answered through the callback; it is refused when nobody is signed in to
// Facebook (no current AccessToken), and fails when FacebookSdk.setFailure(true) is set.
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhotoContent;

public class ShareApi {

    public static void share(SharePhotoContent content, final FacebookCallback<Sharer.Result> callback) {
        final boolean signedIn = AccessToken.getCurrentAccessToken() != null;
        FacebookSdk.answer(callback, new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onError(new FacebookException("Stand-in: nobody is signed in to Facebook"));
                }
            }
        }, "Stand-in: Facebook share refused");
    }
}
