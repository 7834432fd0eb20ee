package com.tappx.ui.view;

import android.content.Context;
import android.view.View;

/**
 * Shows a creative's markup in an AdWebView and reports it as loaded; muting is reported to the
 * mute listener.
 */
class AdController {

    private final AdWebView webView;
    private AdEventListener eventListener;
    private AdMuteListener muteListener;

    AdController(Context context, AdFormat format) {
        // The web view is made once, here, so pause, destroy and getView never see null.
        webView = new AdWebView(context, false);
        webView.setListener(new WebViewListener() {
            @Override
            public void onLoaded() {
                // Listeners are read at event time, so one set after construction still hears the
                // page.
                if (eventListener != null) {
                    eventListener.onLoaded(webView);
                }
            }

            @Override
            public void onFailed() {
                if (eventListener != null) {
                    eventListener.onFailed();
                }
            }

            @Override
            public void onClosed() {
                if (eventListener != null) {
                    eventListener.onClosed();
                }
            }
        });
    }

    void setEventListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    void setMuteListener(AdMuteListener listener) {
        this.muteListener = listener;
    }

    void loadContent(String content) {
        webView.loadHtml(content);
    }

    View getView() {
        return webView;
    }

    void pause() {
        WebViewCompat.pause(webView, false);
    }

    void destroy() {
        // The listener is detached before destroy so no event from the destroyed view reaches the
        // event listener.
        webView.setListener(null);
        webView.destroy();
    }

    void setMuted(boolean muted) {
        // This only reports to the mute listener and passes nothing to the web view.
        if (muteListener != null) {
            muteListener.onMuteChanged(muted);
        }
    }
}
