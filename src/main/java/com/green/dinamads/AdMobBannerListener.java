package com.green.dinamads;

import com.google.android.gms.a.e_2;

class AdMobBannerListener extends com.google.android.gms.ads.a_2 {

  final AdManager manager;
  
  AdMobBannerListener (AdManager manager) {
    this.manager = manager;
  }

  @Override
  public void a(int errorCode) {
    super.a(errorCode);
  
    manager.onBannerFailed();
  }

  @Override
  public void a() {
    super.a();
        
    manager.tracker.a(new e_2().a("pub_ban").b("show").c(manager.describeNode(manager.currentBanner)).a());
  }
}
