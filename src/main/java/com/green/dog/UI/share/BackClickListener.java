/*
 * Handles the share screen's toolbar back arrow by passing the fragment's activity to
 * FragmentNavigator.popBackStackAndRefresh, the same call used after a successful share.
 */
package com.green.dog.UI.share;

import android.view.View;

import com.green.dog.UI.navigation.FragmentNavigator;

class BackClickListener implements View.OnClickListener {

    final SharePhotoFragment fragment;

    BackClickListener(SharePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.popBackStackAndRefresh(fragment.getActivity());
    }
}
