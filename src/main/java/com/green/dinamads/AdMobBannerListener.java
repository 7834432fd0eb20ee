package com.green.dinamads;

import com.google.android.gms.a.e_2;
import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener {

  final AdManager manager;
  
  AdMobBannerListener (AdManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
  
    manager.onBannerFailed();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
        
    manager.tracker.a(new e_2().a("pub_ban").b("show").c(manager.describeNode(manager.currentBanner)).a());
  }
}
