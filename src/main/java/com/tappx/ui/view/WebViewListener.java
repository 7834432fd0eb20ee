package com.tappx.ui.view;

/**
 * Hears an ad page: loaded, failed, closed.
 */
public interface WebViewListener {

    void onLoaded();

    void onFailed();

    void onClosed();
}
