package com.green.dog.UI.addcontact;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Builds an IntroFragment typed as AddContactFragment. The keys written here are the ones
 * IntroFragment.setupTexts reads.
 */
public class IntroFragmentBuilder
        extends
        FragmentBuilder<IntroFragmentBuilder, AddContactFragment> {
    public AddContactFragment build() {
        IntroFragment fragment_ = new IntroFragment();
        fragment_.setArguments(args);
        return fragment_;
    }

    public IntroFragmentBuilder withFromHome(boolean fromHome) {
        this.args.putBoolean("fromHome", fromHome);
        return this;
    }

    public IntroFragmentBuilder withIsFree(boolean isFree) {
        this.args.putBoolean("isFree", isFree);
        return this;
    }
}
