package com.green.dog.main;

import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.params.scheduling.Scheduler;

import java.util.List;

class ExpiryScheduler implements Scheduler {

    final MainActivity activity;

    ExpiryScheduler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scheduleAfter(long millis) {
        activity.prefs.timestamp().put(millis);
        // Removes the contacts that ContactStore reports as expired for this time.
        List<ContactRecord> expired = ContactStore.getExpiredContacts(millis);
        activity.removeExpired(expired);
    }

    @Override
    public void cancel() {
    }
}
