/*
 * Handles the activity-list reply. It saves any returned events to the contact store and asks the
 * main activity to reload when the server's last-modified stamp is newer than the stored one.
 * Errors are ignored.
 */
package com.green.dog.main;

import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.params.ActivityCallback;
import com.green.dog.AppLogic.params.activity.ActivityResponse;
import com.green.dog.AppLogic.params.base.response.ApiResponse;

class ActivityCallbackHandler implements ActivityCallback {

    final MainActivity activity;

    ActivityCallbackHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ActivityResponse response) {
        if (response.getActivities() != null) {
            ContactStore.saveEvents(response.getActivities());
        }

        if (activity.prefs.lastModified().get() < response.getLastModified()) {
            activity.updateData();
        }

        // The server stamp is stored even when it is older: saved 120 and response 100 skips
        // updateData and leaves 100 saved.
        activity.prefs.lastModified().put(response.getLastModified());
    }

    @Override
    public void onError(ApiResponse response) {
    }
}
