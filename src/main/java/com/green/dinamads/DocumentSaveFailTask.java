package com.green.dinamads;

/**
 * Posted when saving a downloaded config fails. The in-memory config is still applied.
 */
class DocumentSaveFailTask implements Runnable {
  
  final AdManager manager;
  
  DocumentSaveFailTask (AdManager manager) {
    this.manager = manager;
  }
  
  public void run() {
    // Nothing is done when saving the document fails
  }
  
}
