// Stand-in for the ad SDK's public AdRequest: the app only makes a plain one; it carries nothing.
package com.tappx.sdk.android;

public class AdRequest {
}
