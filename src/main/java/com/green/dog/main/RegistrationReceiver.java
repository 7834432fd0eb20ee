/*
 * Broadcast receiver that, on any intent, checks whether the stored flag says the token reached
 * the server. It logs an informational message only when the flag is false and takes no other
 * action.
 */
package com.green.dog.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.green.dog.utils.DebugLog;

class RegistrationReceiver extends BroadcastReceiver {

    final MainActivity activity;

    RegistrationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.prefs.gcmToServer().get()) {
            DebugLog.logInfo("An error occurred while either fetching the InstanceID token,\n" +
                    "        sending the fetched token to the server or subscribing to the PubSub topic. Please try\n" +
                    "        running the sample again.");
        }
    }
}
