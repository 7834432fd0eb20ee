package com.tappx.sdk.core.common;

public class UserAgent {

    /** The device's HTTP user agent. */
    public static String build() {
        // This gives an empty string, not null, when the http.agent property is unset.
        return System.getProperty("http.agent", "");
    }
}
