// Stand-in for AdMob's AdView. Plain: on the main looper loadAd shows a grey placeholder "Ad" and
// calls the listener's onAdLoaded(), or, while fail is set, calls onAdFailedToLoad(3) (no fill)
// and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /** Set by a test: every AdMob load fails with no fill. */
    public static boolean fail;

    private AdSize size;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    /**
     * The id is ignored: loadAd runs without one here, where AdMob throws IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(3);
                    }
                    return;
                }
                float dp = getResources().getDisplayMetrics().density;
                setMinHeight((int) (size.height * dp));
                setGravity(Gravity.CENTER);
                setBackgroundColor(Color.LTGRAY);
                setTextColor(Color.BLACK);
                setText("Ad");
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
