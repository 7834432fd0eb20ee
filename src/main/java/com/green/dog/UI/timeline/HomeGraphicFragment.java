/*
 * Binds the home layout to the base timeline fragment through the androidannotations view
 * notifier. onCreate registers this fragment on its own notifier, and onViewCreated fires it, so
 * onViewChanged finds the four layout views and calls initViews each time the view is created.
 * onDestroyView clears the view and the layout fields, which makes the base class's posted
 * runnables return early.
 */
package com.green.dog.UI.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeGraphicFragment extends BaseGraphicFragment implements HasViews, OnViewChangedListener {
	private View view;
	private final OnViewChangedNotifier onViewChangedNotifier;

	public HomeGraphicFragment() {
		this.onViewChangedNotifier = new OnViewChangedNotifier();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Swapping in this fragment's notifier makes the registration in injectDependencies land
		// on it; the previous notifier is restored afterwards.
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
		this.injectDependencies(bundle);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(final int id) {
		// Returns null before onCreateView or after onDestroyView.
		if (this.view == null) {
			return null;
		}
		else {
			return this.view.findViewById(id);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		// The home layout is inflated only when the superclass supplies no view.
		this.view = super.onCreateView(layoutInflater, viewGroup, bundle);
		if (this.view == null) {
			this.view = layoutInflater.inflate(R.layout.screen_home_graphic, viewGroup, false);
		}
		return this.view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.view = null;
		// These nulls are what the base class's posted runnables test before touching views.
		rootLayout = null;
		verticalScroll = null;
		horizontalScroll = null;
		contentLayout = null;
	}

	private void injectDependencies(final Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(final View view, final Bundle bundle) {
		super.onViewCreated(view, bundle);
		this.onViewChangedNotifier.notifyViewChanged(this);
	}

	public static HomeGraphicFragmentBuilder builder() {
		return new HomeGraphicFragmentBuilder();
	}

	@Override
	public void onViewChanged(final HasViews hasViews) {
		// Runs on every view creation, so initViews adds a new loader and starts a fresh load each
		// time the view is rebuilt.
		rootLayout = hasViews.internalFindViewById(R.id.rlMain);
		verticalScroll = hasViews.internalFindViewById(R.id.scrollVertical);
		horizontalScroll = hasViews.internalFindViewById(R.id.scrollHorizontal);
		contentLayout = hasViews.internalFindViewById(R.id.llContentContact);
		this.initViews();
	}
}
