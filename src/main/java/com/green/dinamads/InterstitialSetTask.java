package com.green.dinamads;

class InterstitialSetTask implements Runnable {

  final DocumentLoadTask manager;
  
  final AdConfig config;
  
  InterstitialSetTask (DocumentLoadTask manager, AdConfig config) {
    this.manager = manager;
    this.config = config;
  }
  
  @Override
  public void run() {
    manager.manager.interstitialConfig = config;
  }

}
