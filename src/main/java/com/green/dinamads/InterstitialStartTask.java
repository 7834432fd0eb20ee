package com.green.dinamads;

/**
 * Main-thread hop for the first render after startInterstitial.
 */
class InterstitialStartTask implements Runnable {

  final AdManager manager;
  
  InterstitialStartTask (AdManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void run() {
    manager.renderInterstitial();
  }

}
