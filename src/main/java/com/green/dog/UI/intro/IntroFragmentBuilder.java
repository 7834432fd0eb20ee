/*
 * Builds the intro screen as an IntroFragmentImpl, so view binding and setup run, carrying the
 * builder's argument bundle.
 */
package com.green.dog.UI.intro;

import org.androidannotations.api.builder.FragmentBuilder;

public class IntroFragmentBuilder extends FragmentBuilder<IntroFragmentBuilder, IntroFragment>
{
    @Override
    public IntroFragment build() {
        IntroFragmentImpl frag = new IntroFragmentImpl();
        frag.setArguments(args);
        return frag;
    }
}
