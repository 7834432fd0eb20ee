// Stand-in for the uriio beacons library's Beacons class (shrunk name a_2, as MainActivity calls
// it): a(context) = initialize, which keeps the application context.
package com.uriio.beacons;

import android.content.Context;

public class a_2 {

    static Context context;

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
