/*
 * Binds RecommendFragment to the screen_share layout. onCreate registers this object on its own
 * notifier, onCreateView inflates the layout, and onViewCreated fires the notifier so
 * onViewChanged finds the toolbar, pager and tabs and calls setupTabs. onDestroyView clears those
 * references along with the content view.
 */
package com.green.dog.UI.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// Inflates the layout and binds the views of RecommendFragment.
public final class RecommendFragmentImpl extends RecommendFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init targets it, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the window between onCreateView and onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // The base Fragment gives null, so the layout is inflated unattached; the fragment
            // manager attaches it.
            contentView = inflater.inflate(R.layout.screen_share, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        rootLayout = null;
        toolbar = null;
        pager = null;
        tabs = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static RecommendFragmentBuilder builder() {
        return new RecommendFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups go through internalFindViewById against contentView, so they need
        // onCreateView to have finished first.
        rootLayout = hasViews.internalFindViewById(R.id.rlMain);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        pager = hasViews.internalFindViewById(R.id.viewPager);
        tabs = hasViews.internalFindViewById(R.id.tabLayout);
        setupTabs();
    }
}
