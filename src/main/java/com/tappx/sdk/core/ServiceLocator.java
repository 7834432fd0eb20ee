/*
 * Process-wide locator for ad-loading helpers, kept as one instance through double-checked locking
 * on a volatile field and holding only the application context. Unlike RequestComponentLocator, it
 * calls AdComponentContainer.getInstance on every use, so a container swapped in with setInstance
 * is seen by later calls. createNetworkClient wraps inline, session and native loader factories in
 * an AdLoaderContainerImpl, each reading the container's shared DataSource, and
 * createRequestBuilder uses the ad timeouts rather than the tracking ones.
 */
package com.tappx.sdk.core;

import android.content.Context;

import com.tappx.sdk.core.common.TimeoutConfig;
import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.sdk.core.loader.AdLoaderContainer;
import com.tappx.sdk.core.loader.AdLoaderContainerImpl;
import com.tappx.ads.loader.AdViewLoaderFactory;
import com.tappx.ads.loader.InlineAdLoaderFactory;
import com.tappx.sdk.core.loader.NativeAdLoaderFactory;
import com.tappx.sdk.core.loader.SessionAdLoaderFactory;
import com.tappx.sdk.core.request.RequestBuilder;
import com.tappx.sdk.core.request.SettingsProvider;

import java.util.ArrayList;
import java.util.List;

public class ServiceLocator {
   private static volatile ServiceLocator instance = null;
   private final Context appContext;

   /**
    * Private, so getInstance is the only way in, and there the argument is always the application
    * context.
    */
   private ServiceLocator(Context appContext) {
      this.appContext = appContext;
   }

   public static ServiceLocator getInstance(Context context) {
      ServiceLocator serviceLocator = instance;
      if(serviceLocator == null) {
         synchronized(ServiceLocator.class) {
            serviceLocator = instance;
            if(serviceLocator == null) {
               instance = new ServiceLocator(context.getApplicationContext());
               serviceLocator = instance;
            }
         }
      }

      return serviceLocator;
   }

   @Deprecated
   public static void setInstance(ServiceLocator locator) {
      instance = locator;
   }

   public AdLoaderContainer createNetworkClient() {
      return new AdLoaderContainerImpl(this.createProviders());
   }

   public RequestBuilder createRequestBuilder() {
      return new RequestBuilder(TimeoutConfig.AD_CONNECT_TIMEOUT, TimeoutConfig.AD_READ_TIMEOUT, TimeoutConfig.AD_TOTAL_TIMEOUT);
   }

   /**
    * Uses the container's context, which is the application context when the container came from
    * getInstance.
    */
   public SettingsProvider createSettingsProvider() {
      return new SettingsProvider(this.getComponents().getContext());
   }

   public DataSource getDataSource() {
      return this.getComponents().getAdRepository();
   }

   AdComponentContainer getComponents() {
      return AdComponentContainer.getInstance(this.appContext);
   }

   /**
    * Builds new factories on each call; only the session factory also gets the container's shared
    * Dispatcher, which getSessionManager builds on first use.
    */
   private List<AdViewLoaderFactory> createProviders() {
      ArrayList<AdViewLoaderFactory> AdLoaderFactorys = new ArrayList();
      AdLoaderFactorys.add(new InlineAdLoaderFactory(this.getDataSource()));
      AdLoaderFactorys.add(new SessionAdLoaderFactory(this.getDataSource(), this.getComponents().getSessionManager()));
      AdLoaderFactorys.add(new NativeAdLoaderFactory(this.getDataSource()));
      return AdLoaderFactorys;
   }
}
