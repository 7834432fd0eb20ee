// Stand-in for Google Analytics' Tracker. Plain: nothing leaves the device; send keeps the hits in
// order in sent, where a test can read them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

    public synchronized void send(Map<String, String> hit) {
        sent.add(hit);
    }
}
