// Stand-in for the uriio beacons library's Beacon model (edit, start, stop, delete; the editor's
// setAdvertiseTxPower). A device stand-in: nothing goes on the air; each state change is written to
// the log under the tag "Beacons". A deleted beacon does not start again.
package com.uriio.beacons.model;

import android.util.Log;

public abstract class Beacon {

    public class Editor {
        public Editor setAdvertiseTxPower(int txPower) {
            Beacon.this.txPower = txPower;
            return this;
        }
    }

    private static final String TAG = "Beacons";

    int txPower;
    private boolean advertising;
    private boolean deleted;

    abstract String describe();

    public Editor edit() {
        return new Editor();
    }

    public void start() {
        if (deleted) {
            Log.w(TAG, "not started: " + describe());
            return;
        }
        advertising = true;
        Log.i(TAG, "started: " + describe() + " txPower " + txPower);
    }

    public void stop() {
        if (advertising) {
            advertising = false;
            Log.i(TAG, "stopped: " + describe());
        }
    }

    public void delete() {
        stop();
        deleted = true;
        Log.i(TAG, "deleted: " + describe());
    }
}
