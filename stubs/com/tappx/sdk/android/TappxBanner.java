// Stand-in for the ad SDK's public TappxBanner, a view. Plain: loadAd() completes on the main
// looper, as the SDK does, so a listener set right after it still hears: the view shows a grey
// placeholder "Ad" and onBannerLoaded follows, or, while fail is set, onBannerLoadFailed(NO_FILL).
package com.tappx.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class TappxBanner extends TextView {

    public enum AdSize {
        SMART_BANNER
    }

    /** Set by a test: every banner load fails with NO_FILL. */
    public static boolean fail;

    private TappxBannerListener listener;

    public TappxBanner(Context context, String appKey) {
        super(context);
    }

    /**
     * Ignored here, unlike the SDK, which sizes the banner by it; the placeholder stays 50dp.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) {
                        listener.onBannerLoadFailed(TappxBanner.this, TappxAdError.NO_FILL);
                    }
                    return;
                }
                setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
                setGravity(Gravity.CENTER);
                setBackgroundColor(Color.LTGRAY);
                setTextColor(Color.BLACK);
                setText("Ad");
                if (listener != null) {
                    listener.onBannerLoaded(TappxBanner.this);
                }
            }
        });
    }
}
