package com.tappx.ui.view;

/**
 * How a banner slides in; NONE is no slide.
 */
public enum SlideDirection {
    /**
     * The order is the request's code: 0 is NONE and 5 is RANDOM, so reordering changes what each
     * code means.
     */
    NONE,
    FROM_LEFT,
    FROM_RIGHT,
    FROM_LEFT_BOUNCE,
    FROM_RIGHT_BOUNCE,
    RANDOM
}
