// Stand-in for Twitter Kit's TwitterConfig.Builder (shrunk to v): a(logger), a(auth config) and
// a(debug) set the start-up settings, a() builds them for q.a().
package com.twitter.sdk.android.core;

import android.content.Context;

public class v {

    public v(Context context) {
    }

    public v a(d_2 logger) {
        return this;
    }

    public v a(TwitterAuthConfig authConfig) {
        return this;
    }

    public v a(boolean debug) {
        return this;
    }

    public v a() {
        return this;
    }
}
