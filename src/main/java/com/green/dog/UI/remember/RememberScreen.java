/*
 * Binds RememberDialog to the screen_remember layout through the view-change notifier. onCreate
 * reads the email argument and registers this object with its own notifier. onViewCreated fires
 * that notifier, so onViewChanged looks up each view, attaches click handlers and finally calls
 * configureWindow. onDestroyView drops the view references but keeps email and loader.
 */
package com.green.dog.UI.remember;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RememberScreen extends RememberDialog implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier bindings = new OnViewChangedNotifier();
	private View rootView;

	@Override public void onCreate(Bundle savedInstanceState) {
		// Swapping in this instance's notifier makes the registration inside bind land on
		// bindings. The previous notifier is restored after super.onCreate, so later registrations
		// elsewhere are unaffected.
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindings);
		bind(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override public <T extends View> T internalFindViewById(final int id) {
		// Before onCreateView and after onDestroyView there is no root view, so every lookup
		// yields null.
		if (null == this.rootView) return null;
		return this.rootView.findViewById(id);
	}

	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// When the superclass supplies no view, the layout is inflated without attaching it, and
		// the fragment manager places it.
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (null == this.rootView) {
			this.rootView = inflater.inflate(com.green.dog.R.layout.screen_remember, container, false);
		}
		return this.rootView;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Clearing these stops the fragment from holding the destroyed view tree; onViewChanged
		// sets them again for the next view.
		this.rootView = null;
		this.root = null;
		this.passwordPanel = null;
		this.passwordTitle = null;
		this.passwordDesc = null;
		this.passwordInput = null;
		this.passwordButton = null;
		this.codePanel = null;
		this.codeTitle = null;
		this.codeDesc = null;
		this.codeInput = null;
		this.codeButton = null;
	}

	private void bind(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readArguments();
	}

	@Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged only now, once internalFindViewById has a root view to search.
		bindings.notifyViewChanged(this);
	}

	public static RememberBuilder builder() {
		return new RememberBuilder();
	}

	@Override
	public void onViewChanged(HasViews finder) {
		this.root = finder.internalFindViewById(com.green.dog.R.id.rlMain);
		this.passwordPanel = finder.internalFindViewById(com.green.dog.R.id.llContentPass);
		this.passwordTitle = finder.internalFindViewById(com.green.dog.R.id.tvTitlePass);
		this.passwordDesc = finder.internalFindViewById(com.green.dog.R.id.tvDescPass);
		this.passwordInput = finder.internalFindViewById(com.green.dog.R.id.etPass);
		this.passwordButton = finder.internalFindViewById(com.green.dog.R.id.btnDonePass);
		this.codePanel = finder.internalFindViewById(com.green.dog.R.id.llContentCode);
		this.codeTitle = finder.internalFindViewById(com.green.dog.R.id.tvTitleCode);
		this.codeDesc = finder.internalFindViewById(com.green.dog.R.id.tvDescCode);
		this.codeInput = finder.internalFindViewById(com.green.dog.R.id.etCode);
		this.codeButton = finder.internalFindViewById(com.green.dog.R.id.btnDoneCode);
		final View viewOfClosePass = finder.internalFindViewById(com.green.dog.R.id.btnClosePass);
		// Handlers are attached only to views the layout has; a missing id leaves that action
		// unwired.
		if(null != viewOfClosePass)
			viewOfClosePass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RememberScreen.this.closeDialog();
				}
			});
		final View viewOfCloseCode = finder.internalFindViewById(com.green.dog.R.id.btnCloseCode);
		if(null != viewOfCloseCode)
			viewOfCloseCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RememberScreen.this.closeDialog();
				}
			});
		if(null != this.root)
			this.root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RememberScreen.this.dismissOnTap();
				}
			});
		if(null != this.passwordButton)
			this.passwordButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RememberScreen.this.submitPassword();
				}
			});
		if(null != this.codeButton)
			this.codeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RememberScreen.this.submitCode();
				}
			});
		// Called last because configureWindow writes into the fields found above.
		configureWindow();
	}

	private void readArguments() {
		final Bundle args = getArguments();
		// With no arguments or no "email" key, email stays null.
		if(null == args) return;
		if(args.containsKey("email"))
			this.email = args.getString("email");
	}
}
