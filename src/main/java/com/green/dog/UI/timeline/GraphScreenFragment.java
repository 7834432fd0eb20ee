/*
 * Subclass of GraphFragment that supplies the settings and view bindings the parent needs.
 * onCreate swaps in this fragment's notifier, creates the UserPrefs and registers itself before
 * super.onCreate reads the settings, then restores the previous notifier. onCreateView inflates
 * the layout, and onViewCreated fires the notifier, which calls onViewChanged. That call looks up
 * the container and list, then calls show(). onDestroyView drops the view references, so the next
 * onViewChanged binds fresh ones.
 */
package com.green.dog.UI.timeline;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.green.dog.R;
import com.green.dog.config.UserPrefs;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GraphScreenFragment extends GraphFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in initSettings attach this fragment to its
        // own notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        initSettings(savedInstanceState);
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated only when the superclass supplied no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_home_contact, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Cleared so the parent never reaches views that belong to a destroyed layout.
        this.container = null;
        this.recyclerView = null;
    }

    private void initSettings(@Nullable Bundle savedInstanceState) {
        settings = new UserPrefs(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static GraphScreenBuilder builder() {
        return new GraphScreenBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both lookups must succeed before show(), which adds the loader to the container and
        // configures the list.
        this.container = finder.internalFindViewById(R.id.rlMain);

        this.recyclerView = finder.internalFindViewById(R.id.rvList);

        show();
    }
}
