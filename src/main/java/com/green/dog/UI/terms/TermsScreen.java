/*
 * Binds TermsFragment to the screen_terms layout. onCreate registers this object with its own
 * notifier, onViewCreated fires it, and onViewChanged finds the toolbar, pager and tabs before
 * calling initViews. No arguments are read. onDestroyView clears the root and the three view
 * fields, and the next view creation binds them again.
 */
package com.green.dog.UI.terms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TermsScreen extends TermsFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier bindings = new OnViewChangedNotifier();
	private View rootView;

	@Override public void onCreate(Bundle savedInstanceState) {
		// The swap sends bind's registration to this instance's bindings and puts the previous
		// notifier back afterwards.
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindings);
		bind(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override public <T extends View> T internalFindViewById(final int id) {
		if (null == this.rootView) return null;
		return this.rootView.findViewById(id);
	}

	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (null == this.rootView) {
			// Inflated without attaching; the fragment manager adds the view to the container.
			this.rootView = inflater.inflate(com.green.dog.R.layout.screen_terms, container, false);
		}
		return this.rootView;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		this.rootView = null;
		this.toolbar = null;
		this.viewPager = null;
		this.tabLayout = null;
	}

	private void bind(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindings.notifyViewChanged(this);
	}

	public static TermsBuilder builder() {
		return new TermsBuilder();
	}

	@Override
	public void onViewChanged(HasViews finder) {
		this.toolbar = finder.internalFindViewById(com.green.dog.R.id.toolbar);
		this.viewPager = finder.internalFindViewById(com.green.dog.R.id.viewPager);
		this.tabLayout = finder.internalFindViewById(com.green.dog.R.id.tabLayout);
		// Runs on every new view, so each view gets a fresh pager adapter.
		initViews();
	}
}
