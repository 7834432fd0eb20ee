package com.green.dog.UI.addcontact;

import android.view.View;

class IntroFragmentClickListener implements View.OnClickListener {

    final IntroFragment fragment;

    IntroFragmentClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmAddContact();
    }
}
