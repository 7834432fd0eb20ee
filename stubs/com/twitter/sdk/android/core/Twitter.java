// Stand-in for Twitter Kit's Twitter class: initialize(config). The stand-in sign-in needs nothing
// from the settings, so start-up only accepts them.
package com.twitter.sdk.android.core;

public final class Twitter {

    public static void initialize(TwitterConfig config) {
    }
}
