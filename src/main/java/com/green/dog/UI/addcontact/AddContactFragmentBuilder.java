package com.green.dog.UI.addcontact;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Builds an AddContactFragmentImpl typed as AddContactFragment. The keys written here are the ones
 * AddContactFragmentImpl.injectFragmentArguments reads.
 */
public class AddContactFragmentBuilder
        extends
        FragmentBuilder<AddContactFragmentBuilder, AddContactFragment> {
    public AddContactFragment build() {
        AddContactFragmentImpl fragment_ = new AddContactFragmentImpl();
        fragment_.setArguments(args);
        return fragment_;
    }

    public AddContactFragmentBuilder withFromHome(boolean fromHome) {
        // Read back as showBackButton.
        this.args.putBoolean("fromHome", fromHome);
        return this;
    }

    public AddContactFragmentBuilder withIsFree(boolean isFree) {
        // Read back as forceAdd.
        this.args.putBoolean("isFree", isFree);
        return this;
    }
}
