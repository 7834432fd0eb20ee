package com.green.dog.UI.feedback;

import android.view.View;

import com.green.dog.UI.navigation.FragmentNavigator;

/**
 * Toolbar back navigation for the feedback screen; pops it off the back stack.
 */
class FeedbackBackClickListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    FeedbackBackClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This is the same exit SubmitCallback takes after a successful send.
        FragmentNavigator.popBackStackAndRefresh(fragment.getActivity());
    }
}
