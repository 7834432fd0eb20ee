package com.green.dinamads;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.ads.AdListener;

/**
 * Routes AdMob banner results. A failure moves to the next weighted branch; a load logs a "show"
 * event for the current banner.
 */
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
        
    manager.tracker.send(new HitBuilders.EventBuilder().setCategory("pub_ban").setAction("show").setLabel(manager.describeNode(manager.currentBanner)).build());
  }
}
