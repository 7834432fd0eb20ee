package com.tappx.ui.view;

/**
 * Options of an ad creative; enabled lets its page scroll.
 */
public interface AdOptions {

    /**
     * This is the single option; false keeps the creative's page from scrolling.
     */
    boolean isEnabled();
}
