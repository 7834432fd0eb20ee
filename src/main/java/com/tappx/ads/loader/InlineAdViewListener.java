package com.tappx.ads.loader;

import android.view.View;
import android.view.ViewGroup;

import com.tappx.ads.sdk.core.model.AdError;
import com.tappx.ui.view.AdListener;

/**
 * Forwards content events from the ad view to the owning InlineAdView's AdViewListener, reports
 * every failure as UNSPECIFIED and ignores state changes.
 */
class InlineAdViewListener implements AdListener {

    final InlineAdView inlineView;

    InlineAdViewListener(InlineAdView inlineView) {
        this.inlineView = inlineView;
    }

    @Override
    public void onAdLoaded(View view) {
        // The size is InlineAdView's width and height in pixels as computed in load; the layout
        // params are set before the view is handed on, so the receiver gets a sized view.
        view.setLayoutParams(new ViewGroup.LayoutParams(inlineView.width, inlineView.height));
        inlineView.listener.onAdLoaded(view);
    }

    @Override
    public void onAdFailed() {
        // The content gives no failure detail, so every failure is reported as UNSPECIFIED.
        inlineView.listener.onAdFailed(AdError.UNSPECIFIED);
    }

    @Override
    public void onAdShown() {
        inlineView.listener.onAdShown();
    }

    @Override
    public void onAdExpanded() {
        inlineView.listener.onAdExpanded();
    }

    @Override
    public void onAdClosed() {
        inlineView.listener.onAdClosed();
    }

    @Override
    public void onStateChanged(boolean state) {
        // NOOP
    }

}
