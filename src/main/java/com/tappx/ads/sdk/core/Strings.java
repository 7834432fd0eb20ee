package com.tappx.ads.sdk.core;

public class Strings {

    /**
     * The SDK hides its log texts; this copy decodes nothing and returns the text as it is.
     */
    public static String decode(String text) {
        // Returns the same reference, null included.
        return text;
    }
}
