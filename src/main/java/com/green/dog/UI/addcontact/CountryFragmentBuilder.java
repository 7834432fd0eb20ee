/*
 * Builds a CountryFragment, typed as CountryDialogFragment, and sets the builder's argument bundle
 * as its arguments.
 */
package com.green.dog.UI.addcontact;

import org.androidannotations.api.builder.FragmentBuilder;

public class CountryFragmentBuilder
        extends
        FragmentBuilder<CountryFragmentBuilder, CountryDialogFragment> {
    public CountryDialogFragment build() {
        CountryFragment fragment_ = new CountryFragment();
        fragment_.setArguments(args);
        return fragment_;
    }
}
