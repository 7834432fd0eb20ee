// Stand-in for the ad SDK's public TappxInterstitialListener: the callbacks the app implements.
package com.tappx.sdk.android;

public interface TappxInterstitialListener {

    void onInterstitialLoaded(TappxInterstitial interstitial);

    void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error);

    void onInterstitialClicked(TappxInterstitial interstitial);

    void onInterstitialShown(TappxInterstitial interstitial);

    void onInterstitialDismissed(TappxInterstitial interstitial);
}
