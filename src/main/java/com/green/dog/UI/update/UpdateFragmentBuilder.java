/*
 * Builder whose build returns the UpdateFragment binding subclass, typed as UpdateFragmentBase,
 * with the builder's arguments attached.
 */
package com.green.dog.UI.update;

import org.androidannotations.api.builder.FragmentBuilder;

public class UpdateFragmentBuilder extends FragmentBuilder<UpdateFragmentBuilder, UpdateFragmentBase> {

    public UpdateFragmentBuilder() {
    }

    @Override
    public UpdateFragmentBase build() {
        UpdateFragment fragment = new UpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
