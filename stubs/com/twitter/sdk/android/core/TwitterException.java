// Stand-in for Twitter Kit's TwitterException: the error a refused sign-in reports.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
