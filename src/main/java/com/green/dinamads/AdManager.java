package com.green.dinamads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.green.dinamads.CustomInterstitial.DinamadsInterstitial;
import com.green.dinamads.InterstitialWebViewClient;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxInterstitial;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

/**
 * Process-wide singleton. It picks an ad network per slot by weighted random draw, renders it on
 * the main thread, and draws again when a network fails.
 */
public class AdManager {

  private static final String TAG = AdManager.class.getName();

  AdConfig interstitialConfig;

  AdConfig bannerConfig;

  private static AdManager instance = null;
  
  private Context context;
  
  AdConfig currentBanner;
  
  private RelativeLayout bannerContainer;
  
  private Activity bannerActivity;
  
  private Activity interstitialActivity;
  
  TappxBanner banner;
  
  TappxInterstitial interstitial;
  
  AdConfig currentInterstitial;
  
  Handler mainHandler;
  
  private boolean debugToasts = false;
  
  Tracker tracker;

  /**
   * Created lazily without synchronization, so call it from one thread, normally the main thread.
   */
  public static AdManager getInstance() {
    if (null == instance) {
      instance = new AdManager();
    } 
    return instance;
  }
  
  /**
   * Must run before startBanner or startInterstitial, since it sets the context and main handler
   * they depend on. Cached configs load synchronously first so ads can start before the network
   * fetch finishes.
   */
  public void initialize (Context context, double latitude, double longitude, int year, String gender, String appVersion, 
      boolean debugToasts, String googleAnalyticsId) {
    
    this.context = context;
    
    this.debugToasts = debugToasts;
    
    // The download thread and ad callbacks post back through this handler so view work stays on
    // the main thread.
    this.mainHandler = new Handler(Looper.getMainLooper());
    
    initTracker(googleAnalyticsId);
    
    loadCachedConfigs();
    
    String urlBanner = "http://adserver.example:8080/ads_server/sample/android/banner";
    String urlInterstitial = "http://adserver.example:8080/ads_server/sample/android/interstitial";
    
    // The same query is appended to both endpoints.
    urlBanner = buildUrl(urlBanner, latitude, longitude, year, gender, appVersion);
    urlInterstitial = buildUrl(urlInterstitial, latitude, longitude, year, gender, appVersion);
    
    // Fetched configs later replace the cached ones through BannerSetTask and InterstitialSetTask
    // on the main thread.
    fetchConfigsAsync(urlBanner, urlInterstitial);
  }
  
  /**
   * Load the cached AdManager configuration files
   */
  private void loadCachedConfigs () {
    // These file names must match the ones DocumentLoadTask saves under, including the
    // "Intersitial" spelling.
    JSONObject documentBanner = readDocument("dinamadsDocumentBanner");
    if (null != documentBanner) {
      AdConfig config = new AdConfig(documentBanner);
      if (null != config) {
        bannerConfig = config;
      }
    }
    
    JSONObject documentInterstitial = readDocument("dinamadsDocumentIntersitial");
    if (null != documentInterstitial) {
      AdConfig config = new AdConfig(documentInterstitial);
      if (null != config) {
         interstitialConfig = config;
      }
    }
  }
  
  /**
   * Launch the background thread which will download the server config files
   * @param urlBanner                         Url for the Banner config file
   * @param urlInterstitial                   Url for the Interstitial config file 
   */
  private void fetchConfigsAsync (String urlBanner, String urlInterstitial) {            
    // Runs on a plain thread because the download blocks on network I/O.
    DocumentLoadTask loadTask = new DocumentLoadTask(this, urlBanner, urlInterstitial);
    Thread thread = new Thread(loadTask);
    thread.start();
  }
  
  /**
   * Build and return the url to ask at the config server.
   * @param url              Base url to ask
   * @param latitude         User latitude
   * @param longitude        User longitude
   * @param year             User year
   * @param gender           User gender
   * @param appVersion       User app version
   * @return                 Processed url.
   */
  private String buildUrl (String url, double latitude, double longitude, int year, String gender, String appVersion) {
    // Doubles use Java's default formatting and only appVersion and gender are URL-encoded; city
    // is always empty. E.g. 40.4, -3.7, 1990, "m", "1.0" on a Spanish locale gives
    // "?latitude=40.4&longitude=-3.7&city=&country=ES&language=es&appVersion=1.0&osVersion=A-<release>&year=1990&gender=m".
    url = url.concat("?latitude=" + latitude);
    url = url.concat("&longitude=" + longitude);
    url = url.concat("&city=");
    url = url.concat("&country=" + Locale.getDefault().getCountry());
    url = url.concat("&language=" + Locale.getDefault().getLanguage());
    url = url.concat("&appVersion=" + Uri.encode(appVersion));
    url = url.concat("&osVersion=A-" + Build.VERSION.RELEASE);
    url = url.concat("&year=" + year);
    url = url.concat("&gender=" + Uri.encode(gender));
    
    return url;
  }
  
  /**
   * Called when the current banner fail to load.
   */
  final void onBannerFailed() {
    
    if (this.debugToasts) {
      Toast.makeText(context, "Banner Fail " + describeNode(currentBanner), Toast.LENGTH_SHORT).show();
    }
    
    try {
      // Falls through to a weighted draw among the failed config's own branches. When nothing is
      // drawn, currentBanner becomes null and no further banner is tried.
      currentBanner = selectBranch(currentBanner);   
      if (null != currentBanner) {
        final Runnable runnableBanner = new BannerRenderTask(this);
        mainHandler.post(runnableBanner);
      }
    } catch (NullPointerException e) {
      
    }
  }
  
  /**
   * Called when the current interstitial fail to load
   */
  final void onInterstitialFailed() {
    if (this.debugToasts) {
      Toast.makeText(context, "Interstitial Fail " + describeNode(currentInterstitial), Toast.LENGTH_SHORT).show();
    }
    
    try {
      // Clearing interstitial makes showTappxInterstitial build a new Tappx instance for the next
      // attempt.
      currentInterstitial = selectBranch(currentInterstitial);
      interstitial = null;
      if (null != currentInterstitial) {
        final Runnable runnableInterstitial = new InterstitialRenderTask(this);
        mainHandler.post(runnableInterstitial);
      }
    } catch (NullPointerException e) {
      
    }
  }
  
  /**
   * Select a new banner/interstitial network from a node config file
   */
  private AdConfig selectBranch(AdConfig config) {
    // Draws 0..99 and returns the first branch whose running percentage exceeds the draw. With 30
    // and 70, draws 0-29 pick the first and 30-99 the second. If the sum is under 100, the
    // remaining draws return null. Branches after the running sum reaches 100 are never picked.
    Random random = new Random();
    int randomNumber = random.nextInt(100);
    
    int currentPercentage = 0;
    
    // config must be non-null. An empty branch list returns null.
    for (AdBranch branch : config.getBranches()) {
      currentPercentage += branch.getPercentage();
      if (currentPercentage > randomNumber) {
        return new AdConfig(branch.getNode());  
        }
      }
    
    return null;
  }
  
  /**
   * Needs context, so initialize calls it after assigning context.
   */
  public void initTracker (String googleAnalyticsId) {
    GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
    tracker = analytics.newTracker(googleAnalyticsId);
  }
  
  public void startBanner (RelativeLayout bannerContainer, Activity activity) {
    this.bannerContainer = bannerContainer;
    this.bannerActivity = activity;
    
    if (null != bannerConfig) {
      // The top-level config is never rendered itself; only a branch drawn from it is.
      currentBanner = selectBranch(bannerConfig);
    }
    
    // If no config is loaded yet, currentBanner keeps its previous value and is rendered again
    // when non-null.
    if (null != currentBanner) {
      final Runnable runnableBanner = new BannerStartTask(this);
      mainHandler.post(runnableBanner);
    }
  }
  
  /**
   * Runs on the main thread and clears any earlier ad view first. Networks without a case here
   * leave the container empty.
   */
  final void renderBanner () {
    bannerContainer.removeAllViews();
              
    // A request event is sent on every attempt, including fallbacks. The matching "show" event
    // comes from the network listeners.
    tracker.send(new HitBuilders.EventBuilder().setCategory("pub_ban").setAction("request").setLabel(describeNode(currentBanner)).build());
    
    if (this.debugToasts) {
      Toast.makeText(context, "Banner " + describeNode(currentBanner), Toast.LENGTH_SHORT).show();
    }

    // network stays null when the JSON lacked a "network" value, and switching on a null enum
    // throws NullPointerException.
    switch (currentBanner.getNetwork()) {
      case redAdmob:
        showAdMobBanner();
        break;

      case redTappx:
        showTappxBanner();
        break;
        
      case redOwner:
        showWebBanner();
        break;

      default:
        break;
    }
  }
  
  /**
   * Resets the Tappx instance so the next one is built with this activity.
   */
  public void startInterstitial (Activity activity) {
    this.interstitialActivity = activity;
    interstitial = null;
    
    if (null != interstitialConfig) {
      currentInterstitial = selectBranch(interstitialConfig);  
    }
        
    if (null != currentInterstitial) {
      final Runnable runnableInterstitial = new InterstitialStartTask(this);
      mainHandler.post(runnableInterstitial);
    }
  }
  
  final void renderInterstitial () {
    tracker.send(new HitBuilders.EventBuilder().setCategory("pub_int").setAction("request").setLabel(describeNode(currentInterstitial)).build());
    
    if (this.debugToasts) {
      Toast.makeText(context, "Interstitial " + describeNode(currentInterstitial), Toast.LENGTH_SHORT).show();
    }
  
    switch (currentInterstitial.getNetwork()) {
      case redAdmob:
        showAdMobInterstitial();
        break;

      case redTappx:
        showTappxInterstitial();
        break;
        
      case redOwner:
        openInterstitialPage();
        break;
        
      case redOgury:
        showOguryInterstitial();
        break;
  
      default:
        break;
    }
  }
  
  /**
   * Label for analytics and toasts: network name followed by tag, e.g. redAdmob with tag "home"
   * gives "Admobhome". A null network gives "Unknow" with no tag. config itself must be non-null.
   */
  String describeNode (AdConfig config) {
    String text = "Unknow";
    if (null != config.getNetwork()) {
      text = "";
      switch (config.getNetwork()) {
      case redAdmob:
        text = "Admob";
        break;

      case redOgury:
        text = "Ogury";
        break;

      case redTappx:
        text = "Tappx";
        break;

      case redUnknow:
        text = "Unknow";
        break;

      case redOwner:
        text = "Owner";
        break;
      }
        
      text = text + config.getTag();
    }
    
    return text;
  }
  
  /*********************************************
   * Methods for ad networks
   */
  
  /*********************************************
   * Own network
   */
  
  private void showWebBanner () {
    // Owner banners load the config url into a WebView whose client receives urlPackage.
    WebView webView = createWebView();    
    webView.loadUrl(currentBanner.getUrl());
    bannerContainer.addView(webView);
  }
  
  /**
   * Owner interstitials open in a separate activity that gets url and urlPackage as extras,
   * launched from the startInterstitial activity.
   */
  private void openInterstitialPage() {
    Intent intent = new Intent(context, DinamadsInterstitial.class);
    Bundle bundle = new Bundle();
    bundle.putString("url", currentInterstitial.getUrl());
    bundle.putString("urlPackage", currentInterstitial.getUrlPackage());
    
    intent.putExtras(bundle);
    
    interstitialActivity.startActivity(intent);
  }
  
  /**
   * Built for the current banner. Caching is disabled so every load fetches the page again.
   */
  private WebView createWebView() {
    WebView webView = new WebView(context);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    
    webView.setWebViewClient(new InterstitialWebViewClient(context, currentBanner.getUrlPackage()));
    
    webView.getSettings().setAppCacheEnabled(false);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            
    return webView;
  }
  
  /***********************************************
   * Admob
   */
  
  private void showAdMobBanner () {
    AdView adView = new AdView(context);
    adView.setAdSize(AdSize.BANNER);
    // AdMob uses adId as the ad unit; accountId plays no part here.
    adView.setAdUnitId(currentBanner.getAdId());
    adView.setAdListener(new AdMobBannerListener(this));
    
    adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

    bannerContainer.addView(adView);
  }
  
  private void showAdMobInterstitial () {
    // The listener keeps this reference so it can show the ad once it has loaded.
    final InterstitialAd interstitial = new InterstitialAd(context);
    interstitial.setAdUnitId(currentInterstitial.getAdId());
    interstitial.setAdListener(new AdMobInterstitialListener(this, interstitial));
    
    interstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
  }
    
  /***********************************************
   * Ogury
   */
  
  private void showOguryInterstitial () {
    
  }
  
  /***********************************************
   * Tappx
   */
  
  private void showTappxBanner () {
    // Tappx is keyed by accountId and built with the banner Activity.
    banner = new TappxBanner(bannerActivity, currentBanner.getAccountId());
    banner.setAdSize(TappxBanner.AdSize.SMART_BANNER);

    // Add banner to the view container
    bannerContainer.addView(banner);

    // Ad request
    banner.loadAd();
    // Listener
    banner.setListener(new TappxBannerCallback(this));
  }
  
  private void showTappxInterstitial () {
    // Built only when no instance exists. startInterstitial and onInterstitialFailed both clear
    // it.
    if (null == interstitial) {
      interstitial = new TappxInterstitial(interstitialActivity, currentInterstitial.getAccountId());
      
      interstitial.setListener(new TappxInterstitialCallback(this));
    }

    AdRequest request = new AdRequest();
    
    interstitial.loadAd(request);
  }
  
  /*********************************************
   * Management of config files
   */
  
  /**
   * Read a document from the saved Document file folder.
   * 
   * @param name               Name of the Document file
   * @return                   The Document file JSON Object or null if an error occurs
   */
  private JSONObject readDocument (String name) {
    return readDocumentFile (name);
  }
  
  /**
   * Read a document from the saved Document file folder.
   * Do not call this method directly, better use <code>readDocument</code>.
   * 
   * @param name               Name of the Document file
   * @return                   The Document file JSON Object or null if an error occurs
   */
  private JSONObject readDocumentFile (String name) {
    // Documents live in app-private storage under DinamadsDocument. Any failure returns null,
    // including a missing file on first run or invalid JSON.
    File folder = new File(context.getFilesDir(), "DinamadsDocument");
    folder.mkdirs ();
        
    File file = new File(folder, name);
    
    InputStream input = null;
    ByteArrayOutputStream output = null;
    try {
      input = new BufferedInputStream(new FileInputStream(file));
      
      output = new ByteArrayOutputStream();
      
      copyStream(input, output);

      final byte[] data = output.toByteArray();
      return new JSONObject(new String(data, Charset.forName("UTF-8")));
    } catch (Exception e) {
      Log.e(TAG, "Error reading " + file.getAbsolutePath());
    } finally {
      closeQuietly(input);
      closeQuietly(output);
    }

    return null;
  }
  
  /**
   * Write a Document file to the saved Document file folder.
   * 
   * @param name               Name of the Document file
   * @param document           Document file Json object
   * @return                   true if the Document file was saved, false otherwise
   *
   */
  private boolean writeDocument (String name, JSONObject document) {
    // A null document writes nothing and returns false. A successful write replaces the whole
    // file.
    FileOutputStream fos = null;
    if (null != document) {
      File folder = new File(context.getFilesDir(), "DinamadsDocument");
      folder.mkdirs ();
    
      File file = new File(folder, name);
      
      InputStream input = null;
      
      try {
        // Process json to bytes
        byte[] data = (document.toString()).getBytes("utf-8");
              
        fos = new FileOutputStream(file);
        input = new ByteArrayInputStream(data);
        
        copyStream(input, fos);
        
      } catch (Exception e) {
        Log.e(TAG, "Error writing " + file.getAbsolutePath());
        return false;
      } finally {
        closeQuietly(input);
        closeQuietly(fos);
      }
      
      return true;
    }
    
    return false;
  }
  
  /**
   * Copy all the data into another stream.
   */
  static void copyStream(InputStream input, OutputStream output) throws IOException {
    // A null input copies nothing. Otherwise it reads 4 KB chunks until end of stream.
    if (input != null) {
      byte[] buffer = new byte[4096];
      int len = 0;
      while (-1 != (len = input.read(buffer))) {
        output.write(buffer, 0, len);
      }
    }
  }
  
  /**
   * Closes the resource without throwing any exceptions.
   *
   * @param resource the resource to close.
   */
  static void closeQuietly (Closeable resource) {
    // Close errors are swallowed because callers run this in finally blocks, where a throw would
    // replace their result.
    try {
      if (resource != null) {
        resource.close();
      }
    } catch (Exception ignored) {
      
    }
  }
  
  /**
   * Overload for connections, which are released with disconnect instead of close.
   */
  static void closeQuietly(HttpURLConnection resource) {
    try {
      if (resource != null) {
        resource.disconnect();
      }
    } catch (Exception ignored) {
      
    }
  }
  
  /*********************************************
   * Download of config files
   */
  
  /**
   * Download a config file from the server and save it in the cache
   */
  final JSONObject fetchConfig (String urlName, String documentName) {
    // Runs on the download thread. A failed download returns null and leaves the cached file
    // untouched. A failed save still returns the document so it is applied in memory.
    JSONObject document = null;
    
    document = downloadJson (urlName);
    
    if (null == document) {
      mainHandler.post(new DocumentMissingTask(this));
    } else {
      boolean result = writeDocument (documentName, document);
      if (!result) {
        mainHandler.post(new DocumentSaveFailTask(this));
      }
    }
    
    return document;
  }
 
  /**
   * Any failure returns null after logging: timeout, no connectivity, non-200 status or invalid
   * JSON. Connect and read each allow 30 s.
   */
  private JSONObject downloadJson (String urlName) {
    HttpURLConnection urlConnection = null;
    InputStream input = null;
    ByteArrayOutputStream output = null;
    try {

      urlConnection = (HttpURLConnection) new URL(urlName).openConnection();

      urlConnection.setConnectTimeout(30 * 1000);
      urlConnection.setReadTimeout(30 * 1000);

      urlConnection.setRequestMethod("GET");

      int responseCode = urlConnection.getResponseCode();
      // -1 means no status code could be read from the response.
      if (responseCode == -1) {
        Log.e(TAG, "Could not retrieve response code from connection.");
        return null;
      } else if (responseCode != HttpURLConnection.HTTP_OK) {
        Log.e(TAG, "Request returned HTTP status code: " + responseCode);
        return null;
      }

      try {
          input = urlConnection.getInputStream();
      } catch (IOException e) {
          input = urlConnection.getErrorStream();
      }

      output = new ByteArrayOutputStream();
      copyStream(input, output);

      final byte[] data = output.toByteArray();
      return new JSONObject(new String(data, Charset.forName("UTF-8")));
      
    } catch (SocketTimeoutException e) {
      Log.e(TAG, "Timeout connecting to server", e);
    } catch (UnknownHostException e) {
      Log.e(TAG, "There is no connectivity with server", e);
    } catch (SocketException e) {
      Log.e(TAG, "There is no connectivity with server", e);
    } catch (Exception e) {
      Log.e(TAG, "An Exception occurred", e);
    } finally {
      closeQuietly(input);
      closeQuietly(output);
      closeQuietly(urlConnection);
    }

    return null;
  }
  
  
}
