/*
 * Subclass of SoundFragment that inflates R.layout.screen_sound, finds the three views the base
 * class needs and then calls its setupViews. In onCreate it registers itself on its own notifier,
 * which is the current one only for that call. onViewCreated fires that notifier, which calls
 * onViewChanged to assign the fields. onDestroyView clears every view reference.
 */
package com.green.dog.UI.edit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.green.dog.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SoundFragmentBinding extends SoundFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(final Bundle bundle) {
        // Makes this fragment's notifier the current one during super.onCreate so registerInjector
        // attaches to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerInjector(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null before inflation and after the view is destroyed.
        return (contentView_ == null) ? null : contentView_.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout only when the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_sound, container, false);
        }
        return (contentView_);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references; they are filled again the next time onViewChanged runs.
        contentView_ = null;
        rootLayout = null;
        toolbar = null;
        recyclerView = null;
    }

    private void registerInjector(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All three must be found before setupViews, which uses them directly.
        rootLayout = finder.internalFindViewById(R.id.rlMain);
        toolbar = finder.internalFindViewById(R.id.toolbar);
        recyclerView = finder.internalFindViewById(R.id.rvList);
        setupViews();
    }

    public static SoundFragmentBuilder builder() {
        return new SoundFragmentBuilder();
    }
}
