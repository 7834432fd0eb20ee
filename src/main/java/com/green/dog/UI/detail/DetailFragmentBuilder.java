package com.green.dog.UI.detail;

/**
 * Builds a detail screen with the collected arguments.
 */
public class DetailFragmentBuilder extends org.a.a.a.b_2<DetailFragmentBuilder, DetailFragment> {
    public DetailFragment a() {
        // The subclass is created, since only DetailScreen inflates the layout and binds the
        // views.
        DetailFragment fragment = new DetailScreen();
        fragment.setArguments(a);
        return fragment;
    }
}
