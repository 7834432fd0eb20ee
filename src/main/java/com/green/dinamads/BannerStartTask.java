package com.green.dinamads;

/**
 * Main-thread hop for the first render after startBanner.
 */
class BannerStartTask implements Runnable {

  final AdManager manager;
  
  BannerStartTask (AdManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void run() {
    manager.renderBanner();
  }

}
