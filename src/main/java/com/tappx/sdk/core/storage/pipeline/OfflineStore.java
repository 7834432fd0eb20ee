package com.tappx.sdk.core.storage.pipeline;

/**
 * Keeps requests made while offline.
 */
public interface OfflineStore {
}
