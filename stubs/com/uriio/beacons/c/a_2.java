// Stand-in for the uriio beacons library's Beacon model (shrunk names as MainActivity calls them:
// q() = edit, d() = start, g() = stop, e() = delete; the editor's a(int) = setAdvertiseTxPower).
// A device stand-in: nothing goes on the air; each state change is written to the log under the
// tag "Beacons". A deleted beacon does not start again.
package com.uriio.beacons.c;

import android.util.Log;

public abstract class a_2 {

    public class Editor {
        public Editor a(int txPower) {
            a_2.this.txPower = txPower;
            return this;
        }
    }

    private static final String TAG = "Beacons";

    int txPower;
    private boolean advertising;
    private boolean deleted;

    abstract String describe();

    public Editor q() {
        return new Editor();
    }

    public void d() {
        if (deleted) {
            Log.w(TAG, "not started: " + describe());
            return;
        }
        advertising = true;
        Log.i(TAG, "started: " + describe() + " txPower " + txPower);
    }

    public void g() {
        if (advertising) {
            advertising = false;
            Log.i(TAG, "stopped: " + describe());
        }
    }

    public void e() {
        g();
        deleted = true;
        Log.i(TAG, "deleted: " + describe());
    }
}
