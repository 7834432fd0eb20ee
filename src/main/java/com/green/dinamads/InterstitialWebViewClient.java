package com.green.dinamads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client of the own network's web banner and interstitial page: a link tapped in the ad
 * leaves the small WebView and opens outside the app, at the ad's package url when it has one,
 * else at the link itself.
 */
public class InterstitialWebViewClient extends WebViewClient {

  /**
   * The WebView keeps this context for as long as it uses the client.
   */
  private final Context context;

  private final String urlPackage;

  public InterstitialWebViewClient (Context context, String urlPackage) {
    this.context = context;
    this.urlPackage = urlPackage;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // A package url always wins over the tapped link; a null or empty one falls back to the link.
    String target = (null == urlPackage || urlPackage.isEmpty()) ? url : urlPackage;
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
    // The context may be the Application, which can only start an activity in a new task
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      // No app can open it: the tap is dropped
    }
    // True keeps the WebView from loading the link itself, even when no app opened it.
    return true;
  }
}
