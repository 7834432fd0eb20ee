/*
 * Builds a FeedbackFragmentImpl, the view-binding subclass, and attaches the builder's collected
 * arguments before returning it as a FeedbackFragment.
 */
package com.green.dog.UI.feedback;

import org.androidannotations.api.builder.FragmentBuilder;

public class FeedbackFragmentBuilder extends FragmentBuilder<FeedbackFragmentBuilder, FeedbackFragment> {

	public FeedbackFragmentBuilder() {}

	public FeedbackFragment build() {
		FeedbackFragmentImpl fragment = new FeedbackFragmentImpl();
		fragment.setArguments(args);
		return fragment;
	}
}
