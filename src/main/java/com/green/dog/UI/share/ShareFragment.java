/*
 * Binds SharePhotoFragment to the screen_share_facebook layout. In onCreate it registers with its
 * own notifier and copies the screenshot bitmap out of the fragment arguments. After the view is
 * created, the notifier calls onViewChanged, which finds the toolbar, image and share button,
 * hooks the share click and runs bind to fill them. onDestroyView clears the view references but
 * keeps screenshot.
 */
package com.green.dog.UI.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// Inflates the layout, binds the views and reads the arguments of SharePhotoFragment.
public final class ShareFragment extends SharePhotoFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are injected in init, before super.onCreate, so screenshot is set before any
        // view is built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.screen_share_facebook, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        toolbar = null;
        screenshotView = null;
        // Clearing shareButton here is why ShareCallback checks isAdded before touching it.
        shareButton = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static ShareFragmentBuilder builder() {
        return new ShareFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        screenshotView = hasViews.internalFindViewById(R.id.imgScreenshot);
        shareButton = hasViews.internalFindViewById(R.id.btnShare);
        // The click listener is attached only if btnShare exists in the layout.
        if (shareButton != null) {
            shareButton.setOnClickListener(new ShareClickListener(this));
        }
        bind();
    }

    private void injectFragmentArguments() {
        Bundle arguments = getArguments();
        // With no arguments or no screenshot key, screenshot keeps its previous value, null on a
        // fresh fragment, and bind then shows no image.
        if (arguments != null && arguments.containsKey("screenshot")) {
            screenshot = arguments.getParcelable("screenshot");
        }
    }
}
