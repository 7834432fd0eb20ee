package com.green.dinamads;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class AdMobInterstitialListener  extends AdListener {

  final AdManager manager;
  
  final InterstitialAd adView;
  
  AdMobInterstitialListener (AdManager manager, InterstitialAd adView) {
    this.manager = manager;
    this.adView = adView;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
  
    manager.onInterstitialFailed();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    
    if (adView.isLoaded()) {
      adView.show();
      
      manager.tracker.send(new HitBuilders.EventBuilder().setCategory("pub_int").setAction("show").setLabel(manager.describeNode(manager.currentInterstitial)).build());
    }
  }
}
