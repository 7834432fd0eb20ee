// Stand-in for Twitter Kit's Twitter class (shrunk to q): a() is initialize(config). The stand-in
// sign-in needs nothing from the settings, so start-up only accepts them.
package com.twitter.sdk.android.core;

public final class q {

    public static void a(v config) {
    }
}
