package com.tappx.ui.view;

/**
 * Hears a countdown's whole seconds left.
 */
public interface TickListener {

    /**
     * It gets whole seconds left, not milliseconds like the SDK's timeouts.
     */
    void onTick(int seconds);
}
