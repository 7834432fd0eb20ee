package com.tappx.ui.view;

public enum AdFormat {
    /**
     * This is the only value, so a switch over AdFormat has a single case.
     */
    INLINE
}
