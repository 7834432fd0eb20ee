/*
 * Builds a ManualEntryFragment, typed as PhoneEntryFragment, and sets the builder's argument
 * bundle as its arguments.
 */
package com.green.dog.UI.addcontact.contacts;

import org.androidannotations.api.builder.FragmentBuilder;

public class ManualEntryFragmentBuilder
        extends
        FragmentBuilder<ManualEntryFragmentBuilder, PhoneEntryFragment> {
    public PhoneEntryFragment build() {
        ManualEntryFragment fragment_ = new ManualEntryFragment();
        fragment_.setArguments(args);
        return fragment_;
    }
}
