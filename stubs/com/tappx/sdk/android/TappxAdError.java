// Stand-in for the ad SDK's public TappxAdError: the stand-in ads only ever fail with NO_FILL.
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_FILL
}
