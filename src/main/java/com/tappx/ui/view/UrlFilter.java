package com.tappx.ui.view;

import android.net.Uri;

/**
 * Takes the ad page's own calls, URLs of the form tappx://loaded, tappx://failed and
 * tappx://close, and passes them to the page's listener.
 */
class UrlFilter {

    private static final String SCHEME = "tappx";

    boolean filter(String url, WebViewListener listener) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        if (listener != null) {
            String host = uri.getHost();
            if ("loaded".equals(host)) {
                listener.onLoaded();
            } else if ("failed".equals(host)) {
                listener.onFailed();
            } else if ("close".equals(host)) {
                listener.onClosed();
            }
        }
        return true;
    }
}
