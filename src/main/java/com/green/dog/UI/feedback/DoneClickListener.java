package com.green.dog.UI.feedback;

import android.view.View;

/**
 * A tap on the done button runs the fragment's validation and submit.
 */
class DoneClickListener implements View.OnClickListener {

    final FeedbackFragmentImpl f;

    DoneClickListener(FeedbackFragmentImpl fragment) {
        f = fragment;
    }

    @Override
    public void onClick(View view) {
        f.onDoneClicked();
    }
}
