/*
 * Lazy factory that builds the container's shared page cache as a DefaultRequestDispatcher.
 */
package com.tappx.sdk.core;

import com.tappx.network.request.DefaultRequestDispatcher;
import com.tappx.network.request.RequestDispatcher;

class PageCacheProvider implements LazyFactory<RequestDispatcher> {
   final AdComponentContainer owner;

   PageCacheProvider(AdComponentContainer owner) {
      this.owner = owner;
   }

   @Override
   public RequestDispatcher create() {
      return this.createPageCache();
   }

   /**
    * Reads the container's appContext field directly; that field holds the application context
    * when the container came from getInstance.
    */
   public RequestDispatcher createPageCache() {
      return new DefaultRequestDispatcher(this.owner.appContext);
   }
}
