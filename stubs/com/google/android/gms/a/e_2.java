// Stand-in for Google Analytics' HitBuilders.EventBuilder (shrunk to e_2): a(String) is
// setCategory, b(String) setAction, c(String) setLabel, a() build, giving the hit as a map with
// the keys "category", "action" and "label".
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class e_2 {

    private final Map<String, String> hit = new HashMap<String, String>();

    public e_2 a(String category) {
        hit.put("category", category);
        return this;
    }

    public e_2 b(String action) {
        hit.put("action", action);
        return this;
    }

    public e_2 c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
