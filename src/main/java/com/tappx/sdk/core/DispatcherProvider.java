/*
 * Lazy factory that builds the container's Dispatcher as a DispatcherImpl.
 */
package com.tappx.sdk.core;

import com.tappx.sdk.core.network.Dispatcher;
import com.tappx.sdk.core.network.DispatcherImpl;

class DispatcherProvider implements LazyFactory<Dispatcher> {
   final AdComponentContainer owner;

   DispatcherProvider(AdComponentContainer owner) {
      this.owner = owner;
   }

   @Override
   public Dispatcher create() {
      return this.createDispatcher();
   }

   /**
    * Runs once per container through LazyValue; calling getPageCache here creates the shared
    * RequestDispatcher if nothing has asked for it yet, and the ad loader factory and error
    * handler are new objects.
    */
   public Dispatcher createDispatcher() {
      return new DispatcherImpl(this.owner.getPageCache(), this.owner.createAdLoaderFactory(), this.owner.createErrorHandler(), this.owner.getConnectivityProvider(), this.owner.getUserAgent());
   }
}
