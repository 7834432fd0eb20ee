package com.green.dog.UI.addcontact;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final AddContactFragmentImpl fragment;

    ConfirmClickListener(AddContactFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Runs the same action as the listener AddContactFragmentImpl puts on btnBegin.
        fragment.confirmAddContact();
    }
}
