package com.green.dinamads;

import com.google.android.gms.a.e_2;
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
      
      manager.tracker.a(new e_2().a("pub_int").b("show").c(manager.describeNode(manager.currentInterstitial)).a());
    }
  }
}
