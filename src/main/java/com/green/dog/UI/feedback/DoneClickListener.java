/*
 * Forwards a click on the feedback screen's done button to the fragment's onDoneClicked, which
 * validates and submits.
 */
package com.green.dog.UI.feedback;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final FeedbackFragmentImpl fragment;

    DoneClickListener(FeedbackFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onDoneClicked();
    }
}
