package com.tappx.ads.sdk.ui.controller;

import android.content.Context;

import com.tappx.sdk.mr.DisplayParams;
import com.tappx.ui.view.AdWebView;
import com.tappx.ui.view.WebViewCompat;
import com.tappx.ui.view.WebViewListener;

/**
 * Shows an ad's markup in an AdWebView and reports the page's events to its ViewListener. This
 * copy of the SDK applies none of the display options.
 */
public class AdViewController {

    /**
     * The listener may be null or be set after load, so it is checked at each event.
     */
    private ViewListener listener;
    private AdWebView webView;

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }

    public void load(Context context, String content, DisplayParams params) {
        webView = new AdWebView(context, false);
        webView.setListener(new WebViewListener() {
            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
        // With null base and history URLs, the page is only the given string, read as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public void destroy() {
        if (webView != null) {
            // The listener is detached before destroy so no event from the destroyed view reaches
            // it.
            webView.setListener(null);
            webView.destroy();
            // Clearing the field makes a second destroy, or a later pause, do nothing.
            webView = null;
        }
    }

    public void pause() {
        if (webView != null) {
            WebViewCompat.pause(webView, false);
        }
    }
}
