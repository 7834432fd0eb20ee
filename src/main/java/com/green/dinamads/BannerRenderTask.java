package com.green.dinamads;

/**
 * Main-thread hop that renders a fallback banner after a failure.
 */
class BannerRenderTask implements Runnable {

  final AdManager manager;
  
  BannerRenderTask (AdManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void run() {
    manager.renderBanner();
  }

}
