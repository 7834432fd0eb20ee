/*
 * Builder that creates a GraphScreenFragment, the subclass that binds the views and settings, and
 * passes it the builder's argument bundle.
 */
package com.green.dog.UI.timeline;

import org.androidannotations.api.builder.FragmentBuilder;

public class GraphScreenBuilder extends FragmentBuilder<GraphScreenBuilder, GraphFragment> {

    @Override
    public GraphFragment build() {
        GraphScreenFragment fragment = new GraphScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
