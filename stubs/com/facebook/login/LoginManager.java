// Stand-in for the Facebook SDK's LoginManager: a sign-in grants the asked permissions to a
// stand-in account (user 1000000001, valid 60 days) and answers the callback the login button
// registered; it fails when FacebookSdk.setFailure(true) is set.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        // The activity is ignored: no login screen opens, and the result comes without
        // onActivityResult, unlike the SDK.
        logIn(permissions);
    }

    /**
     * The login button's tap: signs in with the given permissions.
     */
    public void logIn(final Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        FacebookSdk.answer(target, new Runnable() {
            @Override
            public void run() {
                AccessToken old = AccessToken.getCurrentAccessToken();
                Set<String> granted = new HashSet<>(permissions);
                if (old != null) {
                    granted.addAll(old.getPermissions());
                }
                AccessToken token = new AccessToken("standin-fb-token", "1000000001", granted,
                        new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
                AccessToken.setCurrentAccessToken(token);
                target.onSuccess(new LoginResult(token));
            }
        }, "Stand-in: Facebook sign-in refused");
    }
}
