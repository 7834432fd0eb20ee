/*
 * Decides what happens when the ad page navigates. URLs that UrlFilter handles stay in the web
 * view. Otherwise, a navigation that follows a user click opens externally through ACTION_VIEW and
 * then reports the ad closed.
 */
package com.tappx.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OverrideUrlClient extends WebViewClient {

	final AdWebView webView;
	private final UrlFilter urlMatcher = new UrlFilter();

	OverrideUrlClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (urlMatcher.filter(url, webView.listener)) { // forward only filtered urls
			return true;
		} else if (webView.clicked) {
			// Cleared before launching, so one click opens at most one external URL.
			webView.clicked = false;

			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				webView.getContext().startActivity(i);
				if (webView.listener != null) {
					webView.listener.onClosed();
				}
			} catch (ActivityNotFoundException ex) {
				Logger.warn("No activity found to handle this URL " + url); // if none, don't do anything
				// With no handler found, returning false lets the web view load the URL itself.
				return false;
			}
			return true;
		}
		return false;
	}

}
