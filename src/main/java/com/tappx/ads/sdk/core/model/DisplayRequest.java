package com.tappx.ads.sdk.core.model;

/**
 * A request for an ad shown in a view, with its display options. Sizes are in dp, the timeout in
 * milliseconds, the orientation 1 for portrait and 2 for landscape.
 */
public interface DisplayRequest extends AdRequest {

    AdRequest getAdData();

    int getTimeout();

    /**
     * This is a position in SlideDirection. Converter.toSlideDirection turns an out-of-range code
     * into NONE.
     */
    int getSlideDirectionValue();

    int getCloseDelay();

    boolean isAutoClose();

    int getWidth();

    int getHeight();

    boolean isFullScreen();

    boolean isMuted();

    int getOrientation();

    String getAdUnitId();
}
