package com.tappx.sdk.ads.core.config;

/**
 * This is one mutable static, shared by every ad in the process.
 */
public class AdSettings {

    /** Whether every ad format starts at once when loaded, not only inline ads. */
    public static boolean autoStart = false;
}
