/*
 * Holds the SDK version string as a compile-time constant.
 */
package com.tappx.sdk.core;

public class SdkInfo {
   public static final String VERSION = "2.0";
}
