package com.tappx.sdk.core.loader;

/**
 * Holds the ad view loader factories.
 */
public interface AdLoaderContainer {
}
