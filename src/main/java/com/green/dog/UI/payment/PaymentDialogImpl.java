/*
 * Gives PaymentDialog its screen_payment layout, its application object and its click handlers.
 * onCreate injects appContext and registers this dialog with its own view notifier. onViewCreated
 * then triggers onViewChanged, which looks up the views, wires the close button and the root
 * layout to dismissal, and finally runs setupDialog. onDestroyView clears the view fields, so the
 * next view cycle binds fresh ones.
 */
package com.green.dog.UI.payment;

/**
 * Subclass of {@link PaymentDialog} that inflates its layout,
 * injects the application and binds its views and click listeners.
 */
public final class PaymentDialogImpl  extends PaymentDialog implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
 {

	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
	private android.view.View rootView;

	@Override
	public <T extends android.view.View> T internalFindViewById(int id) {
		// Null when no view exists, which is why onViewChanged checks each view before attaching
		// listeners.
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public android.view.View onCreateView(
			android.view.LayoutInflater inflater, android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
		// The superclass view wins if present; otherwise screen_payment is inflated unattached,
		// leaving the dialog to host it.
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			this.rootView = inflater.inflate(
					com.green.dog.R.layout.screen_payment, container, false);
		}
		return this.rootView;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.rootView = null;
		// The dialog can outlive its view, so clearing the fields lets the old hierarchy be
		// released and keeps stale views from being used.
		this.rootLayout = null;
		this.contentLayout = null;
		this.titleView = null;
		this.descView = null;
		this.productList = null;
	}

	private void injectDependencies(android.os.Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Set before super.onCreate and before any view work, so startGooglePurchase finds it
		// ready; it is the same instance the billing listeners reach through
		// AppContext_.getInstance().
		appContext = com.green.dog.main.AppContext_.getInstance();
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
		rootLayout = viewFinder.internalFindViewById(com.green.dog.R.id.rlMain);
		contentLayout = viewFinder.internalFindViewById(com.green.dog.R.id.llContent);
		titleView = viewFinder.internalFindViewById(com.green.dog.R.id.tvTitle);
		descView = viewFinder.internalFindViewById(com.green.dog.R.id.tvDesc);
		productList = viewFinder.internalFindViewById(com.green.dog.R.id.rvList);
		// The close button is kept only as a local, since nothing else refers to it.
		final android.view.View closeButton =
				viewFinder.internalFindViewById(com.green.dog.R.id.btnClose);
		if(closeButton != null) {
			closeButton.setOnClickListener(
					new android.view.View.OnClickListener() {
						@SuppressWarnings("synthetic-access")
						@Override public void onClick(android.view.View view) {
							close( );
						}
					});
		}
		if(rootLayout != null) {
			// A tap on the root layout also dismisses the dialog.
			rootLayout.setOnClickListener(
					new android.view.View.OnClickListener() {
						@SuppressWarnings("synthetic-access")
						@Override public void onClick(android.view.View view) {
							dismissDialog( );
						}
					});
		}
		// Runs last because setupDialog uses rootLayout, contentLayout, the two text views and
		// productList, which are bound just above.
		setupDialog( );
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// The notifier swap brackets injectDependencies so this dialog registers with its own
		// onViewChangedNotifier. The previous notifier is then restored.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		// super.onCreate also runs inside the swap, after appContext and the listener registration
		// are in place.
		injectDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * Builder-creator for the {@link PaymentDialogImpl} class.
	 */
	public static PaymentDialogBuilder builder() {
		return new PaymentDialogBuilder();
	}
}
