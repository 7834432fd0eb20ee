package com.green.dog.UI.edit;

public class EditNameFragmentBuilder extends org.a.a.a.b_2<EditNameFragmentBuilder, EditNameDialog> {

    @Override
    public EditNameDialog a() {
        // Creates the binding subclass; callers only see EditNameDialog.
        EditNameFragment fragment = new EditNameFragment();
        fragment.setArguments(this.a);
        return fragment;
    }
}
