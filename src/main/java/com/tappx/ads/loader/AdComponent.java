package com.tappx.ads.loader;

/**
 * A part of the SDK that loads ads.
 */
public interface AdComponent {
}
