package com.green.dinamads;

/**
 * Applies the downloaded interstitial config on the main thread. Only later startInterstitial
 * calls see it.
 */
class InterstitialSetTask implements Runnable {

  final DocumentLoadTask loadTask;
  
  final AdConfig config;
  
  InterstitialSetTask (DocumentLoadTask loadTask, AdConfig config) {
    this.loadTask = loadTask;
    this.config = config;
  }
  
  @Override
  public void run() {
    loadTask.manager.interstitialConfig = config;
  }

}
