/*
 * Builds the invite screen as an InviteFragment and attaches any arguments gathered in the
 * builder's args bundle.
 */
package com.green.dog.UI.feedback.picker;

import org.androidannotations.api.builder.FragmentBuilder;

public class InviteFragmentBuilder extends FragmentBuilder<InviteFragmentBuilder, InviteFragmentBase> {
    @Override
    public InviteFragmentBase build() {
        InviteFragment f = new InviteFragment();
        f.setArguments(args);
        return f;
    }
}
