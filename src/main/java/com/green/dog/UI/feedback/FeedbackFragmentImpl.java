/*
 * Binds FeedbackFragment to the screen_feedback layout across the fragment lifecycle. onCreate
 * registers this object with its own change notifier and creates the user preferences, and
 * onCreateView inflates the layout. onViewCreated fires the notifier, which calls onViewChanged to
 * look up the views, attach the year and done listeners and run setupToolbar. onDestroyView drops
 * the view references, so a later view creation starts fresh.
 */
package com.green.dog.UI.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;
import com.green.dog.config.UserPrefs;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// Inflates the layout, binds the views and creates the preferences of FeedbackFragment.
public final class FeedbackFragmentImpl extends FeedbackFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps a shared current notifier; setting this fragment's own one first
        // makes init's registration land on it, and restoring the previous one afterwards leaves
        // other objects unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, before onCreateView or after onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment returns null here, so the layout is inflated; attachToRoot is false
        // because the fragment manager adds the view to its container.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.screen_feedback, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        rootLayout = null;
        toolbar = null;
        yearLabel = null;
        yearInput = null;
        genereLabel = null;
        manRadio = null;
        womanRadio = null;
        textLabel = null;
        textInput = null;
        countLabel = null;
        doneButton = null;
    }

    private void init(Bundle savedInstanceState) {
        // Runs in onCreate, where getActivity() is already attached, so the preferences can be
        // built from it.
        userSession = new UserPrefs(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that contentView is set and the lookups can resolve.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static FeedbackFragmentBuilder builder() {
        return new FeedbackFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rootLayout = hasViews.internalFindViewById(R.id.rlMain);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        yearLabel = hasViews.internalFindViewById(R.id.tvYear);
        yearInput = hasViews.internalFindViewById(R.id.etYear);
        genereLabel = hasViews.internalFindViewById(R.id.tvGenere);
        manRadio = hasViews.internalFindViewById(R.id.radioMan);
        womanRadio = hasViews.internalFindViewById(R.id.radioWoman);
        textLabel = hasViews.internalFindViewById(R.id.tvText);
        textInput = hasViews.internalFindViewById(R.id.etText);
        countLabel = hasViews.internalFindViewById(R.id.tvCount);
        doneButton = hasViews.internalFindViewById(R.id.btnDone);
        // A layout without etYear or btnDone leaves these lookups null, so listeners are attached
        // only when found.
        if (yearInput != null) {
            yearInput.setOnClickListener(new YearClickListener(this));
        }
        if (doneButton != null) {
            doneButton.setOnClickListener(new DoneClickListener(this));
        }
        setupToolbar();
    }
}
