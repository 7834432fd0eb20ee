package com.green.dog.UI.feedback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback counter at the characters still allowed: maxCount less the text's length.
 */
class FeedbackTextWatcher implements TextWatcher {

    final FeedbackFragment fragment;

    FeedbackTextWatcher(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If maxCount were 500, a 120 character text would show 380; the value goes negative once
        // the text is longer than maxCount.
        fragment.countLabel.setText(String.valueOf(FeedbackFragment.maxCount - s.length()));
    }
}
