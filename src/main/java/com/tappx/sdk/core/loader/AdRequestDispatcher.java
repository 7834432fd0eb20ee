package com.tappx.sdk.core.loader;

/**
 * Sends ad requests for the loaders.
 */
public interface AdRequestDispatcher {
}
