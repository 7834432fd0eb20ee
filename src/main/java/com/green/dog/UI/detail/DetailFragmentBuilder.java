package com.green.dog.UI.detail;

/**
 * Builds a detail screen with the collected arguments.
 */
public class DetailFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<DetailFragmentBuilder, DetailFragment> {
    public DetailFragment build() {
        // The subclass is created, since only DetailScreen inflates the layout and binds the
        // views.
        DetailFragment fragment = new DetailScreen();
        fragment.setArguments(args);
        return fragment;
    }
}
