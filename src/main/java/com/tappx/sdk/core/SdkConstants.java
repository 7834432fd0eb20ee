/*
 * Shared constants for an intent action, ad format names and three numbered states, plus one
 * global switch.
 */
package com.tappx.sdk.core;

public final class SdkConstants {
   public static final String INTENT_ACTION = "com.tappx.sdk.SILP";
   public static final String FORMAT_BANNER = "banner";
   public static final String FORMAT_INTERSTITIAL = "interstitial";
   public static final int STATE_IDLE = 0;
   public static final int STATE_LOADING = 1;
   public static final int STATE_READY = 2;
   /**
    * Not final, so any code can change it at run time; it starts as true.
    */
   public static boolean enabled = true;
}
