/*
 * Callback contract for ad loading: a request was loaded, a request was loaded by a given loader,
 * loading failed, or the ad was shown.
 */
package com.tappx.ads.loader;

import com.tappx.ads.sdk.core.model.AdError;
import com.tappx.ads.sdk.core.model.AdRequest;

public interface AdLoadListener {

    void onAdLoaded(AdRequest ad);

    void onAdLoadedFrom(AdRequest ad, BaseLoader loader);

    void onAdFailed(AdError error);

    void onAdShown(AdRequest ad);

}
