/*
 * Wires together the SDK's ad-loading, network and storage objects and hands them to callers.
 * getInstance keeps one process-wide container built from the application context. The constructor
 * first starts an SdkInitializer, then sets up four LazyValue holders whose provider classes call
 * back into the container, so the page cache, data source, dispatcher and session store are each
 * built once, on first use. Most create methods return a new object on every call, while the store
 * methods pass through to those classes' own getInstance. The data source, dispatcher and every
 * retry policy all take the same page cache.
 */
package com.tappx.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tappx.sdk.core.common.UserAgent;
import com.tappx.sdk.core.data.connectivity.ConnectivityProvider;
import com.tappx.sdk.core.data.connectivity.ConnectivityProviderImpl;
import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.sdk.core.loader.AdRequestDispatcher;
import com.tappx.sdk.core.loader.AdRequestDispatcherImpl;
import com.tappx.sdk.core.loader.AnalyticsStore;
import com.tappx.sdk.core.loader.BidStore;
import com.tappx.sdk.core.loader.ConfigStore;
import com.tappx.ads.loader.GeoInfoProvider;
import com.tappx.sdk.core.loader.NetworkMonitor;
import com.tappx.sdk.core.loader.RewardStore;
import com.tappx.sdk.core.loader.VideoConfigStore;
import com.tappx.sdk.core.network.AdLoaderFactoryImpl;
import com.tappx.sdk.core.network.Dispatcher;
import com.tappx.sdk.core.network.ErrorHandler;
import com.tappx.sdk.core.network.HeaderBuilder;
import com.tappx.sdk.core.network.SdkInitializer;
import com.tappx.network.request.RequestDispatcher;
import com.tappx.sdk.core.request.RequestCallback;
import com.tappx.sdk.core.request.RequestCallbackImpl;
import com.tappx.sdk.core.session.SessionStore;
import com.tappx.sdk.core.storage.StorageProvider;
import com.tappx.sdk.core.storage.StorageProviderImpl;
import com.tappx.sdk.core.storage.impl.AnalyticsTracker;
import com.tappx.sdk.core.storage.impl.OfflineStoreImpl;
import com.tappx.sdk.core.storage.impl.ProcessorHelperImpl;
import com.tappx.sdk.core.storage.impl.RetryPolicyImpl;
import com.tappx.sdk.core.storage.pipeline.CacheHandler;
import com.tappx.sdk.core.storage.pipeline.OfflineStore;
import com.tappx.sdk.core.storage.pipeline.ProcessorHelper;
import com.tappx.sdk.core.storage.pipeline.RequestPipeline;
import com.tappx.sdk.core.RetryPolicy;

public class AdComponentContainer {
   /**
    * Volatile so the unsynchronized read in getInstance sees a fully built container published by
    * another thread.
    */
   private static volatile AdComponentContainer instance = null;
   final Context appContext;
   /**
    * Shared RequestDispatcher; the DataSource, the Dispatcher and each RetryPolicy built here all
    * receive this same object.
    */
   private final LazyValue<RequestDispatcher> pageCacheLazy;
   private final LazyValue<DataSource> adRepositoryLazy;
   private final LazyValue<Dispatcher> sessionLazy;
   private final LazyValue<SessionStore> sessionStoreLazy;

   /**
    * Calling this directly bypasses the shared instance and skips getApplicationContext, giving a
    * separate set of lazy components. The initializer is started before the lazy holders are
    * assigned.
    */
   public AdComponentContainer(Context appContext) {
      this.appContext = appContext;
      this.initialize();
      this.pageCacheLazy = new LazyValue(new PageCacheProvider(this));
      this.adRepositoryLazy = new LazyValue(new RequestHandlerProvider(this));
      this.sessionLazy = new LazyValue(new DispatcherProvider(this));
      this.sessionStoreLazy = new LazyValue(new SessionStoreProvider(this));
   }

   /**
    * Double-checked locking: the first read serves the common case, and the second read under the
    * class lock stops two threads from both building a container. Only the first caller's context
    * is used; later arguments are ignored.
    */
   public static AdComponentContainer getInstance(Context context) {
      AdComponentContainer components = instance;
      if(components == null) {
         synchronized(AdComponentContainer.class) {
            components = instance;
            if(components == null) {
               // Stores the application context rather than whatever context the caller passed.
               instance = new AdComponentContainer(context.getApplicationContext());
               components = instance;
            }
         }
      }

      return components;
   }

   @Deprecated
   public static void setInstance(AdComponentContainer components) {
      instance = components;
   }

   private void initialize() {
      (new SdkInitializer(this.appContext)).start();
   }

   /**
    * Assembles a new factory on each call from a new HeaderBuilder plus the store objects that
    * each store class's getInstance returns for the app context.
    */
   public AdLoaderFactoryImpl createAdLoaderFactory() {
      return new AdLoaderFactoryImpl(this.appContext, this.createHeaderBuilder(), this.createBidStore(), this.createAnalyticsStore(), this.createRewardStore(), this.createVideoConfig(), this.createPrivacyStore());
   }

   public AnalyticsTracker createAnalyticsTracker() {
      return new AnalyticsTracker(this.createAnalyticsStore());
   }

   final ErrorHandler createErrorHandler() {
      return new ErrorHandler(this.appContext, this.createHeaderBuilder());
   }

   private HeaderBuilder createHeaderBuilder() {
      return new HeaderBuilder();
   }

   public Context getContext() {
      return this.appContext;
   }

   /**
    * The first call builds a DispatcherImpl through DispatcherProvider, which in turn creates the
    * page cache if it does not exist yet; later calls return the same object.
    */
   public Dispatcher getSessionManager() {
      return this.sessionLazy.get();
   }

   /**
    * Rebuilt on every call; nothing here caches the string.
    */
   final String getUserAgent() {
      return UserAgent.build();
   }

   public ConfigStore createConfigStore() {
      return new ConfigStore();
   }

   final RequestDispatcher getPageCache() {
      return this.pageCacheLazy.get();
   }

   public DataSource getAdRepository() {
      return this.adRepositoryLazy.get();
   }

   /**
    * Each call gives a new dispatcher with a fresh ConfigStore, but the Dispatcher and
    * SessionStore it wraps are the container's shared lazy ones.
    */
   public AdRequestDispatcher createDispatcher() {
      return new AdRequestDispatcherImpl(this.getSessionManager(), this.createConfigStore(), this.getSessionStore());
   }

   private SessionStore getSessionStore() {
      return this.sessionStoreLazy.get();
   }

   public NetworkMonitor createNetworkMonitor() {
      return new NetworkMonitor(this.appContext);
   }

   public ConnectivityProvider getConnectivityProvider() {
      return ConnectivityProviderImpl.getInstance(this.appContext);
   }

   public StorageProvider getStorageProvider() {
      return StorageProviderImpl.getInstance(this.appContext);
   }

   /**
    * Despite the create name, this method and the store methods below delegate to each class's
    * getInstance with the app context instead of constructing with new.
    */
   public BidStore createBidStore() {
      return BidStore.getInstance(this.appContext);
   }

   public AnalyticsStore createAnalyticsStore() {
      return AnalyticsStore.getInstance(this.appContext);
   }

   public VideoConfigStore createVideoConfig() {
      return VideoConfigStore.getInstance(this.appContext);
   }

   public RewardStore createRewardStore() {
      return RewardStore.getInstance(this.appContext);
   }

   public GeoInfoProvider createPrivacyStore() {
      return GeoInfoProvider.getInstance(this.appContext);
   }

   /**
    * Each call builds a new pipeline from fresh parts; only the retry policy reaches shared state,
    * through the lazy page cache.
    */
   public RequestPipeline createRequestPipeline() {
      return new RequestPipeline(this.createRequestFlow(), this.createOfflineStore(), this.createProcessorHelper(), this.createCacheHandler(), this.createRetryPolicy(), this.createRateLimiter());
   }

   private RequestCallback createRequestFlow() {
      return new RequestCallbackImpl();
   }

   private RateLimiter createRateLimiter() {
      return new RateLimiter();
   }

   private RetryPolicy createRetryPolicy() {
      return new RetryPolicyImpl(this.getPageCache(), this.createAnalyticsTracker(), this.getUserAgent());
   }

   private CacheHandler createCacheHandler() {
      return new CacheHandler();
   }

   private ProcessorHelper createProcessorHelper() {
      return new ProcessorHelperImpl(this.appContext);
   }

   /**
    * Backed by the app's default SharedPreferences, the same file any other caller of
    * getDefaultSharedPreferences reads.
    */
   private OfflineStore createOfflineStore() {
      return new OfflineStoreImpl(this.createDefaultPreferences());
   }

   private SharedPreferences createDefaultPreferences() {
      return PreferenceManager.getDefaultSharedPreferences(this.appContext);
   }
}
