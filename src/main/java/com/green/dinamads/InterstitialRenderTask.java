package com.green.dinamads;

/**
 * Main-thread hop that renders a fallback interstitial after a failure.
 */
class InterstitialRenderTask implements Runnable {

  final AdManager manager;
  
  InterstitialRenderTask (AdManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void run() {
    manager.renderInterstitial();
  }

}
