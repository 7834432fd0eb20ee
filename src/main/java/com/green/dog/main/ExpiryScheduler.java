/*
 * Handles a server-time reply. It stores the server time in prefs, loads the contacts that have
 * expired as of that time and passes them to the activity for removal. Errors are ignored.
 */
package com.green.dog.main;

import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.params.ServerTimeCallback;

import java.util.List;

class ExpiryScheduler implements ServerTimeCallback {

    final MainActivity activity;

    ExpiryScheduler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServerTime(long serverTime) {
        activity.prefs.timestamp().put(serverTime);
        List<ContactRecord> expired = ContactStore.getExpiredContacts(serverTime);
        activity.removeExpired(expired);
    }

    @Override
    public void onError() {
    }
}
