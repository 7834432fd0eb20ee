// Stand-in for AdMob's AdRequest.Builder (shrunk to e_2): a() is build(); the stand-in request
// carries nothing, so the builder is its own request.
package com.google.android.gms.ads;

public class e_2 {

    public e_2 a() {
        return this;
    }
}
