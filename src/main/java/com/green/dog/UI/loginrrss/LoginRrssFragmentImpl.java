/*
 * Gives LoginRrssFragment its screen_login_rrss layout and wires its buttons. onCreate registers
 * this fragment with its own view notifier. When onViewCreated fires, the notifier calls
 * onViewChanged, which looks up the three buttons, attaches the Twitter and skip click handlers
 * and then calls setupViews. onDestroyView drops every view reference, so the next view cycle
 * binds fresh ones.
 */
package com.green.dog.UI.loginrrss;

/**
 * Subclass of {@link LoginRrssFragment} that inflates its layout
 * and binds its views and click listeners.
 */
public final class LoginRrssFragmentImpl  extends LoginRrssFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
 {

	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
	private android.view.View rootView;

	@Override
	public <T extends android.view.View> T internalFindViewById(int id) {
		// Returns null while no view exists, before onCreateView or after onDestroyView, which is
		// why onViewChanged checks each button.
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public android.view.View onCreateView(
			android.view.LayoutInflater inflater, android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
		// A view from the superclass takes precedence; the layout is inflated only when that is
		// null, and without attaching, since the fragment manager adds it to the container.
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			this.rootView = inflater.inflate(
					com.green.dog.R.layout.screen_login_rrss, container, false);
		}
		return this.rootView;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment can outlive its view, so clearing these lets the old hierarchy be released
		// and keeps stale buttons from being used.
		this.rootView = null;
		this.twitterButton = null;
		this.facebookButton = null;
		this.skipButton = null;
	}

	private void injectDependencies(android.os.Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
		twitterButton = viewFinder.internalFindViewById(com.green.dog.R.id.btnTwitter);
		// The Facebook button gets no click listener here; setupFacebook registers its login
		// callback instead.
		facebookButton = viewFinder.internalFindViewById(com.green.dog.R.id.btnFacebook);
		skipButton = viewFinder.internalFindViewById(com.green.dog.R.id.btnSkip);
		if(twitterButton != null) {
			twitterButton.setOnClickListener(
					new android.view.View.OnClickListener() {
						@SuppressWarnings("synthetic-access")
						@Override public void onClick(android.view.View view) {
							signInWithTwitter( );
						}
					});
		}
		if(skipButton != null) {
			skipButton.setOnClickListener(
					new android.view.View.OnClickListener() {
						@SuppressWarnings("synthetic-access")
						@Override public void onClick(android.view.View view) {
							openNextScreen( );
						}
					});
		}
		// Runs last because setupViews uses skipButton and facebookButton, which are bound just
		// above.
		setupViews( );
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// The notifier swap brackets injectDependencies so this fragment registers with its own
		// onViewChangedNotifier. The previous notifier is then restored.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		// super.onCreate, which creates the callbackManager, also runs inside the swap, well
		// before onViewCreated leads to setupViews.
		injectDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * Builder-creator for the {@link LoginRrssFragmentImpl} class.
	 */
	public static LoginRrssFragmentBuilder builder() {
		return new LoginRrssFragmentBuilder();
	}
}
