package com.green.dinamads;

import com.google.android.gms.a.e_2;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

class TappxBannerCallback implements TappxBannerListener {

  final AdManager manager;
  
  TappxBannerCallback (AdManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void onBannerLoaded(TappxBanner tappxBanner) {
    manager.tracker.a(new e_2().a("pub_ban").b("show").c(manager.describeNode(manager.currentBanner)).a());
  }

  @Override
  public void onBannerLoadFailed(TappxBanner tappxBanner, TappxAdError tappxAdError) {
    manager.onBannerFailed();
  }

  @Override
  public void onBannerClicked(TappxBanner tappxBanner) {
  }

  @Override
  public void onBannerExpanded(TappxBanner tappxBanner) {
  }

  @Override
  public void onBannerCollapsed(TappxBanner tappxBanner) {
  }
}
