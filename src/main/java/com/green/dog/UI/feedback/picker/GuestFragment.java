/*
 * Binds the guest-list screen to its base class. onCreate briefly installs this fragment's own
 * notifier so that registerBinder attaches the fragment to it, then restores the previous
 * notifier. onCreateView inflates screen_guest when the base returns no view, and keeps the result
 * as rootView. Once the view exists, onViewCreated fires the notifier, which calls onViewChanged
 * to look up root, intro and list in rootView and then run init. onDestroyView clears rootView and
 * those three fields, so work that finishes later finds them null.
 */
package com.green.dog.UI.feedback.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuestFragment extends GuestFragmentBase
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was active is saved and put back after super.onCreate, so only this
        // fragment's registration lands on binder.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // This returns null before onCreateView and after onDestroyView, so any lookup made then
        // binds a null field.
        return rootView == null? null: rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.screen_guest, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        root = null;
        intro = null;
        list = null;
    }
    private void registerBinder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    public static GuestFragmentBuilder builder() {
        return new GuestFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews view) {
        this.root = view.internalFindViewById(R.id.rlMain);
        this.intro = view.internalFindViewById(R.id.tvIntro);
        this.list = view.internalFindViewById(R.id.rvList);

        init();
    }
}
