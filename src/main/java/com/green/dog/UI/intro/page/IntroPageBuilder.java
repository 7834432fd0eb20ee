/*
 * Builds an IntroPageFragmentImpl whose argument bundle carries the page index for that intro
 * page.
 */
package com.green.dog.UI.intro.page;

import org.androidannotations.api.builder.FragmentBuilder;

public class IntroPageBuilder extends FragmentBuilder<IntroPageBuilder, IntroPageFragment> {
    @Override
    public IntroPageFragment build() {
        IntroPageFragmentImpl frag = new IntroPageFragmentImpl();
        frag.setArguments(args);
        return frag;
    }

    public IntroPageBuilder setPage(int position)
    {
        // The key must match the one readPageArgument looks up. A page built without setPage falls
        // back to index 0.
        args.putInt("page", position);
        return this;
    }
}
