package com.tappx.ads.sdk.ui.controller;

/**
 * Events of an AdViewController's ad.
 */
public interface ViewListener {

    /**
     * AdViewController calls only onLoaded, onError and onClosed.
     */
    void onLoaded();

    void onEvent();

    void onError();

    void onShown();

    void onClosed();

    void onCollapsed();
}
