package com.green.dinamads;

import com.google.android.gms.a.e_2;
import com.google.android.gms.ads.j;

class AdMobInterstitialListener  extends com.google.android.gms.ads.a_2 {

  final AdManager manager;
  
  final j adView;
  
  AdMobInterstitialListener (AdManager manager, j adView) {
    this.manager = manager;
    this.adView = adView;
  }

  @Override
  public void a(int errorCode) {
    super.a(errorCode);
  
    manager.onInterstitialFailed();
  }

  @Override
  public void a() {
    super.a();
    
    if (adView.a()) {
      adView.b();
      
      manager.tracker.a(new e_2().a("pub_int").b("show").c(manager.describeNode(manager.currentInterstitial)).a());
    }
  }
}
