package com.green.dinamads;

/**
 * Applies the downloaded banner config on the main thread. Only later startBanner calls see it.
 */
class BannerSetTask implements Runnable {

  final DocumentLoadTask loadTask;
  
  final AdConfig config;
  
  BannerSetTask (DocumentLoadTask loadTask, AdConfig config) {
    this.loadTask = loadTask;
    this.config = config;
  }
  
  @Override
  public void run() {
    loadTask.manager.bannerConfig = config;
  }

}
