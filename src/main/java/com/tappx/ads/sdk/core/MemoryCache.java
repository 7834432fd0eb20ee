package com.tappx.ads.sdk.core;

import android.os.SystemClock;

/**
 * Keeps one value in memory until it is older than the expiration time (milliseconds).
 */
public class MemoryCache<T> implements Cache<T> {

    private final long expiration;
    private T value;
    private long storedAt;

    public MemoryCache(long expiration) {
        this.expiration = expiration;
    }

    @Override
    public synchronized T get() {
        // Expiry is checked on read. elapsedRealtime keeps counting through sleep and ignores
        // wall-clock changes.
        if (value != null && SystemClock.elapsedRealtime() - storedAt > expiration) {
            value = null;
        }
        return value;
    }

    @Override
    public synchronized void put(T value) {
        this.value = value;
        // Storing null, or storing again, restarts the clock.
        this.storedAt = SystemClock.elapsedRealtime();
    }
}
