/*
 * Opens the year picker when the feedback screen's year field is tapped, by calling the fragment's
 * openPicker.
 */
package com.green.dog.UI.feedback;

import android.view.View;

class YearClickListener implements View.OnClickListener {

    final FeedbackFragmentImpl fragment;

    YearClickListener(FeedbackFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openPicker();
    }
}
