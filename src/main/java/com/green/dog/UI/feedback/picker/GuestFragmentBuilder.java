/*
 * Builds the guest list screen as a GuestFragment and passes it any arguments collected in the
 * builder's args bundle.
 */
package com.green.dog.UI.feedback.picker;

import org.androidannotations.api.builder.FragmentBuilder;

public class GuestFragmentBuilder extends FragmentBuilder<GuestFragmentBuilder, GuestFragmentBase> {
    @Override
    public GuestFragmentBase build() {
        GuestFragment f = new GuestFragment();
        f.setArguments(args);
        return f;
    }
}
