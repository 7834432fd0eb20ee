/*
 * Application object that wires up app-wide services at startup and tracks a coarse lifecycle
 * state. onCreate publishes the static instance, creates a main-thread handler and registers
 * itself for activity lifecycle callbacks. It then initialises logging, translations, the Twitter
 * SDK, key-hash logging, analytics, the API request queue and billing, and starts alarms for a
 * logged-in user. Translation update events are only logged. prefs is not assigned here, so a
 * subclass must set it before onCreate reads it.
 */
package com.green.dog.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.green.dinamads.AdManager;
import com.green.dog.AppLogic.ApiClient;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.network.RequestQueueFactory;
import com.green.dog.R;
import com.green.dog.Services.AlarmReceiver;
import com.green.dog.billing.BillingClient;
import com.green.dog.billing.BillingListener;
import com.green.dog.billing.BillingResult;
import com.green.dog.config.AppConstants;
import com.green.dog.config.UserPrefs;
import com.green.dog.translation.TranslationEntry;
import com.green.dog.translation.TranslationListener;
import com.green.dog.translation.TranslationManager;
import com.green.dog.translation.Translator;
import com.green.dog.utils.DebugLog;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DogApplication extends MultiDexApplication
        implements Application.ActivityLifecycleCallbacks, TranslationListener {

    /**
     * Set in onCreate and null before then.
     */
    private static DogApplication instance;
    UserPrefs prefs;
    /**
     * Created once by initBilling; the null check keeps later calls from replacing it.
     */
    public BillingClient billing;

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    private Handler mainHandler;
    private ApiClient apiClient;
    /**
     * Null until the first activity resumes; the lifecycle callbacks below set every later value.
     */
    private AppState lifecycleState;

    public static DogApplication getApp() {
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(getApplicationContext().getMainLooper());
        this.registerActivityLifecycleCallbacks(this);
        initLogger();
        initTranslations();
        initTwitter();
        logKeyHash();
        initAnalytics();
        initSyncService();
        initBilling();
        // Alarms are started here only when the stored login flag is set.
        if (prefs.userLogged().get()) startAlarm();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so classes in secondary dex files can load
        // before onCreate.
        MultiDex.install(this);
    }

    void initLogger() {
        DebugLog.setTag("WhatsDog");
        DebugLog.setEnabled(false);
    }

    private void initTwitter() {
        // Key and secret are read from the apikey translation document, after initTranslations has
        // already run in onCreate.
        String twk = Translator.getDocument("apikey").getValue("twitter", "twitterKey");
        String tws = Translator.getDocument("apikey").getValue("twitter", "twitterSecret");
        Twitter.initialize(new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(twk, tws))
                .debug(true)
                .build());
    }

    /**
     * Computes a SHA digest of each signing certificate, Base64-encodes it and logs it. Lookup or
     * digest failures are caught and ignored, so startup continues.
     */
    void logKeyHash() {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                DebugLog.logInfo("Current certificate's KeyHash for Facebook: " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    void initAnalytics() {
        // Location falls back to 0.0 when no coordinates are stored.
        float lat = prefs.userLat().getOr(0.0f);
        float lng = prefs.userLng().getOr(0.0f);
        int year = prefs.userYear().get();
        String gender = prefs.userGender().get();
        String adownKey = Translator.getDocument("apikey").getValue("dinamads", "analytics");
        String webId = "W-5.0.2";
        AdManager.getInstance().initialize(this, lat, lng, year, gender, webId, false, adownKey);
    }

    void initTranslations() {
        TranslationManager.getInstance().initialize(this, "whatsdog", AppConstants.environment, false);
        TranslationManager.getInstance().setListener(this);
        TranslationManager.getInstance().checkForUpdates();
    }

    void initSyncService() {
        // The request queue is built on the client's own executor and then attached to that
        // client.
        apiClient = ApiClientInstance.getInstance(this);
        RequestQueue requestQueue = RequestQueueFactory.newRequestQueue(this, apiClient.getExecutor());
        apiClient.setRequestQueue(requestQueue);
    }

    public AppState getLifecycleState() {
        return lifecycleState;
    }

    private void initBilling() {
        // initBilling also runs from onActivityCreated; this guard makes every call after the
        // first a no-op.
        if (billing == null) {
            Log.e("AppContext", "initGooglePlayPayment");
            String base64PublicKey = getString(R.string.google_billing);
            billing = new BillingClient(this, base64PublicKey);
            // enableDebugLogging(false) turns the client's debug log off; the listener only logs the setup result.
            billing.enableDebugLogging(false);
            billing.startSetup(new BillingListener() {
                @Override
                public void onBillingResult(BillingResult result) {
                    // A setup failure is only logged, and billing stays assigned even then.
                    if (!result.isSuccess()) {
                        Log.e("AppContext", "Problem setting up In-app Billing: " + result);
                        return;
                    }
                    Log.e("AppContext", "Billing OK: " + result);
                }
            });
        }
    }

    public void startAlarm() {
        // Each call creates a fresh AlarmReceiver and starts its alarms with this application as
        // context.
        AlarmReceiver alarm = new AlarmReceiver();
        alarm.startFakeAlarms(this);
    }

    /**
     * Implementación ActivityLifecycleCallbacks
     */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        initBilling();
        DebugLog.logError("onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DebugLog.logError("onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        DebugLog.logError("onActivityResumed");
        // Any resumed activity marks the app OPEN.
        lifecycleState = AppState.OPEN;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugLog.logError("onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DebugLog.logError("onActivityStopped");
        // Any stopped activity marks the app BACKGROUND.
        lifecycleState = AppState.BACKGROUND;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only MainActivity's destruction sets DESTROY; other activities leave the state
        // unchanged.
        if (activity instanceof MainActivity) {
            DebugLog.logError("onActivityDestroyed");
            lifecycleState = AppState.DESTROY;
        }
    }

    /**
     * Implementación de TranslationListener
     */

    @Override
    public void onSaveResult(TranslationEntry entry) {
        // Called for each translation entry saved; the result is only logged.
        DebugLog.logInfo("Trans: Actualizado Trans, " + entry.message);
    }

    @Override
    public void onUpdateComplete() {
        DebugLog.logInfo("Trans: Todas las traduciones termiandas");
    }

    @Override
    public void onDownloadError(TranslationEntry entry) {
        DebugLog.logInfo("Trans: Error en descarga" + entry.message);
    }
}
