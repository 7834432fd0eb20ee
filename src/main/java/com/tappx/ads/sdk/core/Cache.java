package com.tappx.ads.sdk.core;

/**
 * Holds one value; get() answers null when there is none.
 */
public interface Cache<T> {

    T get();

    /**
     * Replaces any value held and restarts its age.
     */
    void put(T value);
}
