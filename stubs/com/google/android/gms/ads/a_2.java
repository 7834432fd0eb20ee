// Stand-in for AdMob's AdListener (shrunk to a_2): a() is onAdLoaded, a(int) onAdFailedToLoad.
// Both do nothing; the app's listeners override them.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }
}
