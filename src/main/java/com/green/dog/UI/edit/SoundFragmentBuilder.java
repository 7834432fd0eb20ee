/*
 * Creates the binding subclass rather than SoundFragment itself, so view lookup and setupViews
 * take place, and attaches the builder's arguments.
 */
package com.green.dog.UI.edit;

import org.androidannotations.api.builder.FragmentBuilder;

public class SoundFragmentBuilder extends FragmentBuilder<SoundFragmentBuilder, SoundFragment> {

    @Override
    public SoundFragment build() {
        SoundFragment fragment_ = new SoundFragmentBinding();
        fragment_.setArguments(args);
        return (fragment_);
    }
}
