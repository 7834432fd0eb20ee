// Stand-in for Google Analytics' Tracker (shrunk to h): a(Map) is send. Plain: nothing leaves
// the device; the hits are kept in order in sent, where a test can read them.
package com.google.android.gms.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class h {

    public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

    public synchronized void a(Map<String, String> hit) {
        sent.add(hit);
    }
}
