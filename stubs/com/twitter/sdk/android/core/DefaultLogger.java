// Stand-in for Twitter Kit's DefaultLogger, made with a log level.
package com.twitter.sdk.android.core;

public class DefaultLogger {

    public DefaultLogger(int level) {
    }
}
