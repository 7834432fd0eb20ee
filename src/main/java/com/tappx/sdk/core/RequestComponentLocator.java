/*
 * Process-wide locator that builds request-side helpers on top of the shared AdComponentContainer.
 * getInstance keeps one locator through double-checked locking on a volatile field. The
 * constructor fetches the container once, so a locator keeps whichever container was current when
 * the locator was made. createBidHandler puts banner, interstitial and proxy loader factories, in
 * that order, into a MediationAdLoader, all reading the container's shared DataSource, and
 * createTrackerConfig returns a RequestBuilder set with the tracking timeouts.
 */
package com.tappx.sdk.core;

import android.content.Context;

import com.tappx.sdk.core.common.TimeoutConfig;
import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.ads.loader.AdLoader;
import com.tappx.ads.loader.BannerAdLoaderFactory;
import com.tappx.sdk.core.loader.InterstitialAdLoaderFactory;
import com.tappx.ads.loader.MediationAdLoader;
import com.tappx.ads.loader.BaseLoaderFactory;
import com.tappx.ads.loader.ProxyLoaderFactory;
import com.tappx.sdk.core.network.Dispatcher;
import com.tappx.sdk.core.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class RequestComponentLocator {
   private final AdComponentContainer components;
   private static volatile RequestComponentLocator instance = null;

   /**
    * Passes the caller's context straight through; AdComponentContainer.getInstance turns it into
    * the application context when it builds the container.
    */
   public RequestComponentLocator(Context context) {
      this.components = AdComponentContainer.getInstance(context);
   }

   /**
    * Only the first caller's context is used; once the instance exists, later arguments are
    * ignored.
    */
   public static RequestComponentLocator getInstance(Context context) {
      RequestComponentLocator locator = instance;
      if(locator == null) {
         synchronized(RequestComponentLocator.class) {
            locator = instance;
            if(locator == null) {
               instance = new RequestComponentLocator(context);
               locator = instance;
            }
         }
      }

      return locator;
   }

   @Deprecated
   public static void setInstance(RequestComponentLocator locator) {
      instance = locator;
   }

   public RequestBuilder createTrackerConfig() {
      return new RequestBuilder(TimeoutConfig.TRACKING_CONNECT_TIMEOUT, TimeoutConfig.TRACKING_READ_TIMEOUT, TimeoutConfig.TRACKING_TOTAL_TIMEOUT);
   }

   public AdLoader createBidHandler() {
      return new MediationAdLoader(this.createStrategies());
   }

   /**
    * Builds a new list and new factories on each call; only the interstitial factory also receives
    * the container's shared Dispatcher.
    */
   private List<BaseLoaderFactory> createStrategies() {
      ArrayList<BaseLoaderFactory> strategies = new ArrayList();
      strategies.add(new BannerAdLoaderFactory(this.getRepository()));
      strategies.add(new InterstitialAdLoaderFactory(this.getRepository(), this.getSessionProvider()));
      strategies.add(new ProxyLoaderFactory(this.getRepository()));
      return strategies;
   }

   private Dispatcher getSessionProvider() {
      return this.components.getSessionManager();
   }

   private DataSource getRepository() {
      return this.components.getAdRepository();
   }
}
