package com.tappx.sdk.core.network;

/**
 * The session manager that sends the SDK requests.
 */
public interface Dispatcher {
}
