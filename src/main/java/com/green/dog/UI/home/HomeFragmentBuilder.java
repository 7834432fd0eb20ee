package com.green.dog.UI.home;

import org.androidannotations.api.builder.FragmentBuilder;

public class HomeFragmentBuilder extends FragmentBuilder<HomeFragmentBuilder, HomeFragment> {

    /**
     * Returns a HomeFragmentImpl, typed as HomeFragment, carrying the collected arguments.
     */
    public HomeFragment build() {
        // The Impl is built because it inflates the layout and binds the views that HomeFragment
        // uses.
        HomeFragmentImpl fragment = new HomeFragmentImpl();
        fragment.setArguments(args);
        return fragment;
    }
}
