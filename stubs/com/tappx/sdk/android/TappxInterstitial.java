// Stand-in for the ad SDK's public TappxInterstitial. Plain: loadAd completes on the main looper
// with onInterstitialLoaded, or, while fail is set, onInterstitialLoadFailed(NO_FILL); show()
// puts up a placeholder toast "Ad" and reports onInterstitialShown.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class TappxInterstitial {

    /** Set by a test: every interstitial load fails with NO_FILL. */
    public static boolean fail;

    private final Context context;
    private TappxInterstitialListener listener;
    private boolean loaded;

    public TappxInterstitial(Context context, String appKey) {
        this.context = context;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !fail;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onInterstitialLoaded(TappxInterstitial.this);
                } else {
                    listener.onInterstitialLoadFailed(TappxInterstitial.this, TappxAdError.NO_FILL);
                }
            }
        });
    }

    /**
     * A toast replaces the full-screen ad; the SDK's onInterstitialDismissed on close never comes.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onInterstitialShown(this);
            }
        }
    }
}
