// Stand-in for AdMob's AdListener: onAdLoaded() and onAdFailedToLoad(int) do nothing; the app's
// listeners override them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
