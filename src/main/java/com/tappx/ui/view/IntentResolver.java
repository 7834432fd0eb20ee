package com.tappx.ui.view;

import android.content.Context;
import android.content.Intent;

class IntentResolver {

    /** Whether some activity on the device can open the intent. */
    static boolean canHandle(Context context, Intent intent) {
        // Flags 0 leave out MATCH_DEFAULT_ONLY, so activities without the DEFAULT category count
        // too.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
