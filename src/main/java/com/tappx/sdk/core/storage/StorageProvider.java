package com.tappx.sdk.core.storage;

/**
 * Storage of the SDK data.
 */
public interface StorageProvider {
}
