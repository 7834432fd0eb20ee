package com.green.dog.UI.timeline;

import android.os.Bundle;

import org.androidannotations.api.builder.FragmentBuilder;

public class GraphScreenBuilder extends FragmentBuilder<GraphScreenBuilder, GraphFragment> {

    @Override
    public GraphFragment build() {
        GraphScreenFragment fragment = new GraphScreenFragment();
        Bundle arguments = args;
        fragment.setArguments(arguments);
        return fragment;
    }
}
