/*
 * Binds UpdateFragmentBase to screen_update. It registers with its notifier in onCreate and
 * inflates the layout in onCreateView when the parent returns no view. After onViewCreated it
 * finds the description text and the button by id, makes the button open the update link and fills
 * in the translated texts. onDestroyView drops the root and both view fields, so a new view is
 * bound from scratch.
 */
package com.green.dog.UI.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateFragment extends UpdateFragmentBase implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is put back at the end, so any outer notifier is active again
        // once creation finishes.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Without a root, which is the case before onCreateView and after onDestroyView, lookups
        // return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The layout is inflated against the container for its layout parameters but not
            // attached, since the fragment manager adds the returned view.
            rootView = inflater.inflate(R.layout.screen_update, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;

        descriptionView = null;
        doneButton = null;
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view exists; internalFindViewById(int) would find nothing earlier.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Callers use this builder, whose build yields this binding class rather than the bare base
     * fragment.
     */
    public static UpdateFragmentBuilder builder() {
        return new UpdateFragmentBuilder();
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        this.descriptionView = finder.internalFindViewById(R.id.tvDesc);
        this.doneButton = finder.internalFindViewById(R.id.btnUpdate);
        // If the layout lacks btnUpdate, the click wiring is skipped.
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    openUpdateUrl();
                }
            });
        }
        // refresh sets text on both views, so it runs after both have been looked up.
        refresh();
    }
}
