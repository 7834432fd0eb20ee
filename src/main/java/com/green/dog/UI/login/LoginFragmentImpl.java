/*
 * Binds the login screen's views and runs LoginFragment's setup at the right points of the
 * fragment lifecycle. onCreate installs this fragment's notifier, creates the preferences,
 * registers for view callbacks and fetches the application object. onCreateView inflates
 * screen_login, and onViewCreated triggers onViewChanged. That callback finds the six views, wires
 * the three buttons and calls setupViews. onDestroyView clears the root and the bound view fields.
 */
package com.green.dog.UI.login;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragmentImpl extends LoginFragment implements HasViews, OnViewChangedListener {
  private android.view.View rootView;

  /**
   * Notifies the registered listener once the views of this fragment are available.
   */
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the registration inside initHelpers attaches to it, and
    // restores the previous one once super.onCreate returns.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    initHelpers(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int resourceId) {
    // Returns null outside the span between onCreateView and onDestroyView.
    return rootView == null ? null : rootView.findViewById(resourceId);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflate the layout only when the superclass did not supply a view
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.screen_login, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // The view fields are cleared after super. The login callbacks check isAdded before they use
    // these fields.
    super.onDestroyView();
    rootView = null;
      this.rlMain = null;
      this.etEmail = null;
      this.etPass = null;
      this.btnRemember = null;
      this.btnPolicy = null;
      this.btnBegin = null;
  }

  private void initHelpers(android.os.Bundle savedInstanceState) {
    settings = new com.green.dog.config.UserPrefs(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
      // mainController is needed by sendLoginRequest, which starts the alarm after a code-1 login.
      mainController = com.green.dog.main.AppContext_.getInstance();
  }

  @Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  public static LoginFragmentBuilder builder() {
    return new LoginFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews finder) {
      this.rlMain = finder.internalFindViewById(R.id.rlMain);
      this.etEmail = finder.internalFindViewById(R.id.etEmail);
      this.etPass = finder.internalFindViewById(R.id.etPass);
      this.btnRemember = finder.internalFindViewById(R.id.btnRemember);
      this.btnPolicy = finder.internalFindViewById(R.id.btnPolicy);
      this.btnBegin = finder.internalFindViewById(R.id.btnBegin);

        // Each button is wired only if the layout has it: policy opens sign-up, remember opens the
        // dialog and begin tries to log in.
        if (this.btnPolicy != null) {
          this.btnPolicy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
              openSignUp();
            }
          });
        }

        if (this.btnRemember != null) {
          this.btnRemember.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
              openRemember();
            }
          });
        }

        if (this.btnBegin != null) {
          this.btnBegin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
              onBeginClicked();
            }
          });
        }
      
      // Runs last because setupViews uses every bound field without null checks.
      setupViews();
  }
}
