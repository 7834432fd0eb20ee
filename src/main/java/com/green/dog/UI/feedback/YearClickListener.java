package com.green.dog.UI.feedback;

import android.view.View;

/**
 * A tap on the year field opens the year picker of the owning fragment.
 */
class YearClickListener implements View.OnClickListener {

    final FeedbackFragmentImpl f;

    YearClickListener(FeedbackFragmentImpl fragment) {
        f = fragment;
    }

    @Override
    public void onClick(View view) {
        f.openPicker();
    }
}
