package com.tappx.sdk.mr;

import com.tappx.ads.sdk.ui.Orientation;
import com.tappx.ui.view.SlideDirection;

/**
 * Display options of an ad: close-button delay, auto close, size in dp, full screen, muted,
 * orientation and slide-in direction.
 */
public class DisplayParams {

    private int closeDelay;
    private boolean autoClose;
    private int width;
    private int height;
    private boolean fullScreen;
    private boolean muted;
    /**
     * ANY and NONE hold until their setters run. The ints start at 0 and the flags at false.
     */
    private Orientation orientation = Orientation.ANY;
    private SlideDirection slideDirection = SlideDirection.NONE;

    /**
     * Each setter returns this, so calls chain, and a later call replaces the earlier value.
     */
    public DisplayParams closeDelay(int closeDelay) {
        this.closeDelay = closeDelay;
        return this;
    }

    public DisplayParams autoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    /**
     * Width and height are in dp, as in DisplayRequest.
     */
    public DisplayParams width(int width) {
        this.width = width;
        return this;
    }

    public DisplayParams height(int height) {
        this.height = height;
        return this;
    }

    public DisplayParams fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public DisplayParams muted(boolean muted) {
        this.muted = muted;
        return this;
    }

    /**
     * A null is stored as given and replaces the ANY default.
     */
    public DisplayParams orientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public DisplayParams slideDirection(SlideDirection slideDirection) {
        this.slideDirection = slideDirection;
        return this;
    }
}
