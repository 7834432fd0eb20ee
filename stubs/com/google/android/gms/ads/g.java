// Stand-in for AdMob's AdView (shrunk to g): a(request) is loadAd. Plain: on the main looper it
// shows a grey placeholder "Ad" and calls the listener's a() (loaded), or, while fail is set,
// calls a(3) (no fill) and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class g extends TextView {

    /** Set by a test: every AdMob load fails with no fill. */
    public static boolean fail;

    private f size;
    private a_2 listener;

    public g(Context context) {
        super(context);
    }

    public void setAdSize(f size) {
        this.size = size;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) {
                        listener.a(3);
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
                    listener.a();
                }
            }
        });
    }
}
