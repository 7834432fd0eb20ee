/*
 * Lazy factory that builds the container's shared DataSource as a PageDataSource over the shared
 * page cache, creating that cache first if needed.
 */
package com.tappx.sdk.core;

import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.sdk.core.data.source.PageDataSource;

class RequestHandlerProvider implements LazyFactory<DataSource> {
   final AdComponentContainer owner;

   RequestHandlerProvider(AdComponentContainer owner) {
      this.owner = owner;
   }

   @Override
   public DataSource create() {
      return this.createRequestHandler();
   }

   public DataSource createRequestHandler() {
      return new PageDataSource(this.owner.getPageCache());
   }
}
