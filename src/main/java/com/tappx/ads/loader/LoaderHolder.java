package com.tappx.ads.loader;

import com.tappx.ads.sdk.core.model.AdError;
import com.tappx.ads.sdk.core.model.AdRequest;

/**
 * One loader's callbacks in a MediationAdLoader: they reach the mediation's listener only while
 * that loader is still the current one.
 */
class LoaderHolder implements AdLoadListener, BaseLoaderListener {

    private final MediationAdLoader owner;
    private final BaseLoader loader;
    private AdRequest ad;

    LoaderHolder(MediationAdLoader owner, BaseLoader loader) {
        this.owner = owner;
        this.loader = loader;
    }

    private AdLoadListener target() {
        // Identity check: once the owner moves to another loader, this holder's callbacks are
        // dropped.
        return owner.current == loader ? owner.listener : null;
    }

    @Override
    public void onAdLoaded(AdRequest ad) {
        // Stored even when the callback is dropped, since the loader's later no-argument callbacks
        // use it.
        this.ad = ad;
        AdLoadListener target = target();
        if (target != null) {
            target.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdLoadedFrom(AdRequest ad, BaseLoader loader) {
        AdLoadListener target = target();
        if (target != null) {
            target.onAdLoadedFrom(ad, loader);
        }
    }

    @Override
    public void onAdFailed(AdError error) {
        AdLoadListener target = target();
        if (target != null) {
            target.onAdFailed(error);
        }
    }

    @Override
    public void onAdShown(AdRequest ad) {
        AdLoadListener target = target();
        if (target != null) {
            target.onAdShown(ad);
        }
    }

    @Override
    public void onAdLoaded(BaseLoader loader) {
        // Before onAdLoaded(AdRequest) arrives, ad is still null and is passed on as null.
        onAdLoadedFrom(ad, loader);
    }

    @Override
    public void onAdShown() {
        onAdShown(ad);
    }

    /**
     * Close and collapse never reach the owner's listener.
     */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdCollapsed() {
    }
}
