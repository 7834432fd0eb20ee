package com.tappx.ads.sdk.ui;

/**
 * DisplayParams holds ANY until orientation() is called.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE,
    ANY
}
