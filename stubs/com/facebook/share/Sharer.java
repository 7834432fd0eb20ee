// Stand-in for the Facebook SDK's Sharer: only its Result type, what a finished share hands back.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
