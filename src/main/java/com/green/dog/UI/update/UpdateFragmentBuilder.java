package com.green.dog.UI.update;

import org.a.a.a.b_2;

public class UpdateFragmentBuilder extends b_2<UpdateFragmentBuilder, UpdateFragmentBase> {

    public UpdateFragmentBuilder() {
    }

    @Override
    public UpdateFragmentBase a() {
        // Creates the binding subclass but returns it as the base type, so callers never name
        // UpdateFragment.
        UpdateFragment fragment_ = new UpdateFragment();
        fragment_.setArguments(a);
        return fragment_;
    }

}
