/*
 * Builds the login screen as a LoginFragmentImpl, so view binding and setup run, carrying the
 * builder's argument bundle.
 */
package com.green.dog.UI.login;

import org.androidannotations.api.builder.FragmentBuilder;

public class LoginFragmentBuilder extends FragmentBuilder<LoginFragmentBuilder, LoginFragment>
{
    @Override
    public LoginFragment build() {
        LoginFragmentImpl frag = new LoginFragmentImpl();
        frag.setArguments(args);
        return frag;
    }
}
