/*
 * Converts stored database rows into the app's model objects and is used only in one direction,
 * from rows to models. The public list methods loop over the rows and build a new result list, one
 * model per row, in input order, through a private per-row copier. ContactStore calls these on its
 * query results, so a field added to a contact row must be copied here as well as in
 * ContactStore.saveContacts.
 */
package com.green.dog.AppLogic.database;

import com.green.dog.AppLogic.database.entities.AnalyticDB;
import com.green.dog.AppLogic.database.entities.ContactDB;
import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;

import java.util.ArrayList;
import java.util.List;

public class ContactMapper {

    public static List<ContactRecord> toContacts(List<ContactDB> dbRecords) {
        List<ContactRecord> results = new ArrayList<>();
        for(ContactDB contactDB : dbRecords) {
            results.add(toContact(contactDB));
        }
        return results;
    }

    private static ContactRecord toContact(ContactDB contactDB) {
        ContactRecord record = new ContactRecord();
        record.setName(contactDB.name);
        record.setPhone(contactDB.phone);
        record.setFree(contactDB.free);

        record.setColor(contactDB.color);
        record.setLed(contactDB.led);
        record.setNotification(contactDB.notification);
        record.setSound(contactDB.sound);
        record.setVibration(contactDB.vibration);
        record.setExpiration(contactDB.expiration);
        record.setActive(contactDB.active);
        record.setRemove(contactDB.remove);
        record.setFromWhatsApp(contactDB.fromWhatsApp);
        // The row's w column is carried into the model as its group number.
        record.setGroup(contactDB.w);

        return record;
    }

    /**
     * Returns a new list of the same length and order as the rows; an empty input gives an empty
     * list.
     */
    public static List<CallEvent> toEvents(List<AnalyticDB> analyticDBList) {
        List<CallEvent> results = new ArrayList<>();
        for(AnalyticDB analyticDB : analyticDBList) {
            results.add(toEvent(analyticDB));
        }
        return results;
    }

    private static CallEvent toEvent(AnalyticDB analyticDB) {
        CallEvent event = new CallEvent();
        event.setPhone(analyticDB.phone);
        // Only 0 maps to IN and every other code maps to OUT, which matches
        // ContactStore.saveEvents writing Direction ordinals (IN is 0, OUT is 1).
        event.setDirection(analyticDB.inAndOut == 0 ? Direction.IN : Direction.OUT);
        event.setTimestamp(analyticDB.timestamps);
        return event;
    }
}
