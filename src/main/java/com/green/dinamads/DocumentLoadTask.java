package com.green.dinamads;

import org.json.JSONObject;

/**
 * Task to load the config Document files from the server. If
 * the operation is successful, they will be saved in cache also.
 */
class DocumentLoadTask implements Runnable {

  final AdManager manager;
  
  final String bannerUrl;
  
  final String interstitialUrl;
  
  DocumentLoadTask (AdManager manager, String bannerUrl, String interstitialUrl) {
    this.manager = manager;
    this.bannerUrl = bannerUrl;
    this.interstitialUrl = interstitialUrl;
  }
  
  /**
   * Runs off the main thread. The banner and then the interstitial are fetched in sequence, so the
   * second waits for the first. Configs are parsed here, but the manager fields are assigned only
   * on the main thread. A failed download keeps the cached config.
   */
  @Override
  public void run() {
    // Load the Banners
    JSONObject documentBanner = manager.fetchConfig (bannerUrl, "dinamadsDocumentBanner");
    if (null != documentBanner) {
      final BannerSetTask setBanner = new BannerSetTask (this, new AdConfig(documentBanner));
      if (null != setBanner) { 
        manager.mainHandler.post(setBanner); 
      }
    }
    
    // Load the Interstitial
    JSONObject documentInterstitial = manager.fetchConfig (interstitialUrl, "dinamadsDocumentIntersitial");
    if (null != documentInterstitial) {
      final InterstitialSetTask setInterstitial = new InterstitialSetTask(this, new AdConfig(documentInterstitial));
      if (null != setInterstitial) { 
        manager.mainHandler.post(setInterstitial); 
      }
    }
  }
}
