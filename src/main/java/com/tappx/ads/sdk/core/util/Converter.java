package com.tappx.ads.sdk.core.util;

import com.tappx.ui.view.SlideDirection;

public class Converter {

    /**
     * The request's slide direction code is the direction's position in SlideDirection; an
     * unknown code means no slide.
     */
    public static SlideDirection toSlideDirection(int value) {
        SlideDirection[] directions = SlideDirection.values();
        // Both ends are checked, so -1 or 6 (past RANDOM) gives NONE instead of throwing.
        return value >= 0 && value < directions.length ? directions[value] : SlideDirection.NONE;
    }
}
