package com.green.dinamads;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial so it can be shown as soon as it loads. A failure hands over to the
 * manager's fallback draw.
 */
class AdMobInterstitialListener  extends AdListener {

  final AdManager manager;
  
  final InterstitialAd interstitial;
  
  AdMobInterstitialListener (AdManager manager, InterstitialAd interstitial) {
    this.manager = manager;
    this.interstitial = interstitial;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
  
    manager.onInterstitialFailed();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    
    // The show event is sent only when the ad was actually shown.
    if (interstitial.isLoaded()) {
      interstitial.show();
      
      manager.tracker.send(new HitBuilders.EventBuilder().setCategory("pub_int").setAction("show").setLabel(manager.describeNode(manager.currentInterstitial)).build());
    }
  }
}
