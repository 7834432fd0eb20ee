package com.tappx.ui.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView base of the ad views.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    void enableHardwareAcceleration(boolean enabled) {
        // Software layers draw without the GPU, and the null paint keeps the view's default.
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    /** Lets the page run: its timers and scripts resume. */
    void activate() {
        WebViewCompat.resume(this);
    }
}
