/*
 * Shows the broadcast's message extra as a short Snackbar on the activity's fragment container,
 * after logging it.
 */
package com.green.dog.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.green.dog.utils.DebugLog;

class SnackbarReceiver extends BroadcastReceiver {

    final MainActivity activity;

    SnackbarReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        DebugLog.logError("message: " + message);
        // This needs container to be set already, which happens in onViewChanged once the layout
        // is inflated.
        Snackbar.make(activity.container, message, Snackbar.LENGTH_SHORT).show();
    }
}
