package com.tappx.sdk.core.loader;

/**
 * Keeps the SDK config that ad requests use.
 */
public class ConfigStore {

    /**
     * Unlike the other stores, this one is not one per app: each new call makes a fresh instance.
     */
    public ConfigStore() {
    }
}
