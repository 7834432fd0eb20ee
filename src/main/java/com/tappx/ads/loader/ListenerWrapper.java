/*
 * Wraps an AdViewListener so that a load or a failure first marks the owning loader finished and
 * then notifies the delegate. Shown, closed, expanded and collapsed events pass straight through
 * without touching the loader.
 */
package com.tappx.ads.loader;

import android.view.View;

import com.tappx.ads.sdk.core.model.AdError;

class ListenerWrapper implements AdViewListener {

    final AdViewLoader loader;
    private final AdViewListener delegate;

    ListenerWrapper(AdViewLoader loader, AdViewListener delegate) {
        this.loader = loader;
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded(View view) {
        // Marking the loader finished before delegating means its state is already final when the
        // delegate runs.
        loader.setFinished(true);
        delegate.onAdLoaded(view);
    }

    @Override
    public void onAdFailed(AdError error) {
        loader.setFinished(true);
        delegate.onAdFailed(error);
    }

    @Override
    public void onAdShown() {
        delegate.onAdShown();
    }

    @Override
    public void onAdClosed() {
        delegate.onAdClosed();
    }

    @Override
    public void onAdExpanded() {
        delegate.onAdExpanded();
    }

    @Override
    public void onAdCollapsed() {
        delegate.onAdCollapsed();
    }

}
