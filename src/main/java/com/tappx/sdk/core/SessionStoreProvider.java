/*
 * Lazy factory that builds the container's shared SessionStore from its connectivity and storage
 * providers.
 */
package com.tappx.sdk.core;

import com.tappx.sdk.core.session.SessionStore;

class SessionStoreProvider implements LazyFactory<SessionStore> {
   final AdComponentContainer owner;

   SessionStoreProvider(AdComponentContainer owner) {
      this.owner = owner;
   }

   @Override
   public SessionStore create() {
      return this.createSessionStore();
   }

   /**
    * Both providers come from their classes' getInstance with the app context, not from new
    * objects built here.
    */
   public SessionStore createSessionStore() {
      return new SessionStore(this.owner.getConnectivityProvider(), this.owner.getStorageProvider());
   }
}
