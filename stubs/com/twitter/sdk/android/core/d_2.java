// Stand-in for Twitter Kit's DefaultLogger (shrunk to d_2), made with a log level.
package com.twitter.sdk.android.core;

public class d_2 {

    public d_2(int level) {
    }
}
