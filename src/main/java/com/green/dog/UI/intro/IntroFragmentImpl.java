/*
 * Binds the intro screen's views and drives IntroFragment's setup through the fragment lifecycle.
 * onCreate creates the preferences and registers this object with its own view notifier.
 * onCreateView inflates screen_intro, and onViewCreated fires the notifier. The notifier's
 * callback, onViewChanged, looks up the three views, wires the begin button and runs setupPager.
 * onDestroyView drops the root and every view field so no reference outlives the view.
 */
package com.green.dog.UI.intro;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroFragmentImpl extends IntroFragment implements HasViews, OnViewChangedListener {
  private android.view.View rootView;

  /**
   * Notifies the registered listener once the views of this fragment are available.
   */
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // Puts this fragment's notifier into the static slot so the registration inside initSettings
    // lands on it, then restores the previous notifier after super.onCreate.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    initSettings(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int resourceId) {
    // Returns null before onCreateView has run or after onDestroyView has cleared the root.
    return rootView == null ? null : rootView.findViewById(resourceId);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflate the layout only when the superclass did not supply a view
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.screen_intro, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
      this.viewPager = null;
      this.pageindicator = null;
      this.btnBegin = null;
  }

  private void initSettings(android.os.Bundle savedInstanceState) {
    // Runs in onCreate, when getActivity already returns the host, and before any view exists.
    settings = new com.green.dog.config.UserPrefs(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls back onViewChanged on this object, so views are looked up only once the root view
    // exists.
    onViewChangedNotifier.notifyViewChanged(this);
  }

  public static IntroFragmentBuilder builder() {
    return new IntroFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews finder) {
      this.viewPager = finder.internalFindViewById(R.id.viewPager);
      this.pageindicator = finder.internalFindViewById(R.id.pageindicator);
      this.btnBegin = finder.internalFindViewById(R.id.btnBegin);

        // The click is wired only when the layout contains btnBegin.
        if (this.btnBegin != null) {
          this.btnBegin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
              openMainScreen();
            }
          });
        }

      // Runs last, after all three view fields are assigned, because setupPager uses each of them.
      setupPager();
  }
}
