// Stand-in for AdMob's InterstitialAd (shrunk to j): a(String) is setAdUnitId, a(listener)
// setAdListener, a(request) loadAd, a() isLoaded, b() show. Plain: a load completes on the main
// looper (listener a()), or fails with no fill (a(3)) while fail is set; show() puts up a
// placeholder toast "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class j {

    /** Set by a test: every AdMob load fails with no fill. */
    public static boolean fail;

    private final Context context;
    private a_2 listener;
    private boolean loaded;

    public j(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !fail;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.a();
                } else {
                    listener.a(3);
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        }
    }
}
