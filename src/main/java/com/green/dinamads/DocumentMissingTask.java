package com.green.dinamads;

/**
 * Posted when a config download fails. It does nothing, so the cached config stays in use.
 */
class DocumentMissingTask implements Runnable {
  
  final AdManager manager;
  
  DocumentMissingTask (AdManager manager) {
    this.manager = manager;
  }
  
  public void run() {
    // Nothing is done when the download fails
  }
  
}
