package com.green.dog.UI.share;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.translation.Translator;

/**
 * Receives the Facebook share result for SharePhotoFragment and updates its screen.
 */
class ShareCallback implements FacebookCallback<Sharer.Result> {

    final SharePhotoFragment fragment;

    ShareCallback(SharePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        onShareSuccess(result);
    }

    public void onShareSuccess(Sharer.Result result) {
        // The application context keeps the toast valid even if the fragment is detached by then.
        Toast.makeText(FacebookSdk.getApplicationContext(),
            Translator.translate("share", "shareFBSuccess"), Toast.LENGTH_SHORT).show();
        // Left before the answer came: there is no screen to close.
        if (!fragment.isAdded()) return;
        FragmentNavigator.popBackStackAndRefresh(fragment.getActivity());
    }

    @Override
    public void onCancel() {
        // Left before the answer came: onDestroyView has dropped the button.
        if (!fragment.isAdded()) return;
        // Re-enables the button that shareToFacebook disabled, so the user can try again.
        fragment.shareButton.setEnabled(true);
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(FacebookSdk.getApplicationContext(), "Error" + error.getMessage(), Toast.LENGTH_LONG).show();
        // Left before the answer came: onDestroyView has dropped the button.
        if (!fragment.isAdded()) return;
        // Re-enables the button that shareToFacebook disabled, so the user can try again.
        fragment.shareButton.setEnabled(true);
    }
}
