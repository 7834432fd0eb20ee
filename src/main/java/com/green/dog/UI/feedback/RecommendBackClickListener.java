/*
 * Handles the recommend screen's toolbar back arrow by passing the fragment's current activity,
 * looked up at click time, to FragmentNavigator.popBackStackAndRefresh.
 */
package com.green.dog.UI.feedback;

import android.view.View;

import com.green.dog.UI.navigation.FragmentNavigator;

class RecommendBackClickListener implements View.OnClickListener {

    final RecommendFragment fragment;

    RecommendBackClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.popBackStackAndRefresh(fragment.getActivity());
    }
}
