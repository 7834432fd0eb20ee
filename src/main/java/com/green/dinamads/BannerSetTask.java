package com.green.dinamads;

class BannerSetTask implements Runnable {

  final DocumentLoadTask manager;
  
  final AdConfig config;
  
  BannerSetTask (DocumentLoadTask manager, AdConfig config) {
    this.manager = manager;
    this.config = config;
  }
  
  @Override
  public void run() {
    manager.manager.bannerConfig = config;
  }

}
