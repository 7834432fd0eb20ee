package com.green.dinamads;

import com.google.android.gms.analytics.HitBuilders;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

/**
 * Routes Tappx banner results to the manager. A load logs a "show" event for the current banner,
 * and a failure triggers the fallback draw. Click, expand and collapse are ignored.
 */
class TappxBannerCallback implements TappxBannerListener {

  final AdManager manager;
  
  TappxBannerCallback (AdManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void onBannerLoaded(TappxBanner tappxBanner) {
    manager.tracker.send(new HitBuilders.EventBuilder().setCategory("pub_ban").setAction("show").setLabel(manager.describeNode(manager.currentBanner)).build());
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
