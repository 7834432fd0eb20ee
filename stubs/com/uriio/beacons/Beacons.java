// Stand-in for the uriio beacons library's Beacons class: initialize(context) keeps the application
// context.
package com.uriio.beacons;

import android.content.Context;

public class Beacons {

    static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
