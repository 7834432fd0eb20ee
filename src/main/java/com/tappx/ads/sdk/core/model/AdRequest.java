package com.tappx.ads.sdk.core.model;

/**
 * An ad request handed to the loaders; each factory picks the kinds it supports.
 */
public interface AdRequest {
}
