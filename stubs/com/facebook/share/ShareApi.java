// Stand-in for the Facebook SDK's ShareApi: a share of photo content is accepted for the stand-in
// account and answered through the callback; it fails when FacebookSdk.setFailure(true) is set.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhotoContent;

public class ShareApi {

    public static void share(SharePhotoContent content, final FacebookCallback<Sharer.Result> callback) {
        FacebookSdk.answer(callback, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Sharer.Result());
            }
        }, "Stand-in: Facebook share refused");
    }
}
