/*
 * Concrete activity that sets up prefs and the app reference, then inflates the main layout. Each
 * setContentView call notifies the view-change helper. Its listener, this activity, then finds the
 * fragment container and shows the initial fragment.
 */
package com.green.dog.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;
import com.green.dog.config.UserPrefs;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
        extends MainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view notifications raised during creation to this activity's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        // Runs before super.onCreate, so prefs, app and the listener registration are already in
        // place when the parent's onCreate executes.
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set. The listener is already
        // registered on helper, so later notifications still reach onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_main);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int key) {
        return (T) findViewById(key);
    }

    private void initComponents(Bundle savedInstanceState) {
        prefs = new UserPrefs(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = AppContext_.getInstance();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Called after every setContentView, so each call looks up the container again and shows
        // the initial fragment again.
        container = finder.internalFindViewById(R.id.fragmentContainer);
        showInitialFragment();
    }
}
