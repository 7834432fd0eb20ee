package com.tappx.sdk.core.data.connectivity;

/**
 * Tells the device's network state.
 */
public interface ConnectivityProvider {
}
