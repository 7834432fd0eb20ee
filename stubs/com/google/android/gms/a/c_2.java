// Stand-in for Google Analytics' GoogleAnalytics (shrunk to c_2): a(Context) is getInstance,
// a(String) newTracker. Plain: one stand-in per process, one tracker per tracking id.
package com.google.android.gms.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    private static c_2 instance;

    private final Map<String, h> trackers = new HashMap<String, h>();

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public synchronized h a(String trackingId) {
        h tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new h();
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
