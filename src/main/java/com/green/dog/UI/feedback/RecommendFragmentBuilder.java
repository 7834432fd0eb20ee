/*
 * Creates a RecommendFragmentImpl, the subclass that inflates and binds the views, and gives it
 * the builder's arguments.
 */
package com.green.dog.UI.feedback;

import org.androidannotations.api.builder.FragmentBuilder;

public class RecommendFragmentBuilder extends FragmentBuilder<RecommendFragmentBuilder, RecommendFragment> {

    public RecommendFragmentBuilder() {}

    public RecommendFragment build() {
        RecommendFragmentImpl fragment = new RecommendFragmentImpl();
        fragment.setArguments(args);
        return fragment;
    }
}
