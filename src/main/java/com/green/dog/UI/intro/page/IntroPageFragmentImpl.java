/*
 * Wires IntroPageFragment into the fragment lifecycle. onCreate reads the page index from the
 * arguments and registers for view callbacks. onCreateView inflates fragment_intro, and
 * onViewCreated triggers onViewChanged. That callback binds rlMain, ivBackground and tvDesc and
 * then calls showPage. onDestroyView lets the parent stop the animation before it clears the view
 * references.
 */
package com.green.dog.UI.intro.page;

import android.os.Bundle;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroPageFragmentImpl extends IntroPageFragment implements HasViews, OnViewChangedListener {
  private android.view.View rootView;

  /**
   * Notifies the registered listener once the views of this fragment are available.
   */
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // Installs this fragment's notifier only for the span of initHelpers and super.onCreate, then
    // puts the previous one back.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    initHelpers(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int resourceId) {
    return rootView == null ? null : rootView.findViewById(resourceId);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflate the layout only when the superclass did not supply a view
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_intro, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Super goes first: IntroPageFragment.onDestroyView still needs ivBackground to stop the
    // animation.
    super.onDestroyView();
    rootView = null;
      this.rlMain = null;
      this.ivBackground = null;
      this.tvDesc = null;
  }

  private void initHelpers(android.os.Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Sets page before any view exists, so showPage already sees the right index when the views
    // are bound.
    readPageArgument();
  }

  @Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  public static IntroPageBuilder builder() {
    return new IntroPageBuilder();
  }

  @Override
  public void onViewChanged(HasViews finder) {
      this.rlMain = finder.internalFindViewById(R.id.rlMain);
      this.ivBackground = finder.internalFindViewById(R.id.ivBackground);
      this.tvDesc = finder.internalFindViewById(R.id.tvDesc);
      
      // Needs all three fields and page in place, and runs again each time the view is recreated.
      showPage();
  }

  private void readPageArgument() {
    Bundle arguments = getArguments();
    // Without arguments or without the key, page keeps its default of 0 and the first page is
    // shown.
    if (arguments != null && arguments.containsKey("page")) {
      page = arguments.getInt("page");
    }
  }
}
