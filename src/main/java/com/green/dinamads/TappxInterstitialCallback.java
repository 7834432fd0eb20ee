package com.green.dinamads;

import com.google.android.gms.analytics.HitBuilders;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

/**
 * Shows the interstitial as soon as it loads, then logs the "show" event. A failure triggers the
 * fallback draw, which also drops this Tappx instance. Click, shown and dismiss are ignored.
 */
class TappxInterstitialCallback implements TappxInterstitialListener {
    
  final AdManager manager;
  
  TappxInterstitialCallback (AdManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void onInterstitialLoaded(TappxInterstitial interstitial) {
    interstitial.show();
    
    manager.tracker.send(new HitBuilders.EventBuilder().setCategory("pub_int").setAction("show").setLabel(manager.describeNode(manager.currentInterstitial)).build());
  }

  @Override
  public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
    manager.onInterstitialFailed();
  }

  @Override
  public void onInterstitialClicked(TappxInterstitial interstitial) {
  }

  @Override
  public void onInterstitialShown(TappxInterstitial interstitial) {
  }

  @Override
  public void onInterstitialDismissed(TappxInterstitial interstitial) {
  }
}
