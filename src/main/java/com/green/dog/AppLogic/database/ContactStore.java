/*
 * Reads and writes contacts and call events in the ActiveAndroid database, turning rows into
 * models through ContactMapper. Contacts are keyed by phone: saving updates the row with that
 * phone or inserts one, and removal only sets a flag, so most reads filter on remove = 0. Call
 * events are linked to contacts only by phone text, and time-window queries use exclusive bounds.
 * Batch saves run inside one transaction, so a failure part-way leaves none of the batch stored.
 */
package com.green.dog.AppLogic.database;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.green.dog.AppLogic.database.entities.AnalyticDB;
import com.green.dog.AppLogic.database.entities.ContactDB;
import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;

import java.util.ArrayList;
import java.util.List;

public class ContactStore {

    /**
     * Upserts by phone: each record overwrites every column of the first row with the same phone,
     * or a new row when none exists.
     */
    public static void saveContacts(List<ContactRecord> records) {
        ActiveAndroid.beginTransaction();
        try {
            for(ContactRecord record : records) {

                // Runs inside the open transaction, so a record saved earlier in the same batch is
                // found here and a repeated phone in the list updates that row instead of adding a
                // second one.
                ContactDB contactDB = new Select().from(ContactDB.class).where("phone = ?", record.getPhone()).executeSingle();
                if (contactDB == null) {
                    contactDB = new ContactDB();
                }
                contactDB.name = record.getName();
                contactDB.phone = record.getPhone();
                contactDB.free = record.getFree();


                contactDB.color = record.getColor();
                contactDB.led = record.getLed();
                contactDB.notification = record.getNotification();
                contactDB.sound = record.getSound();
                contactDB.vibration = record.getVibration();
                contactDB.expiration = record.getExpiration();
                contactDB.active = record.getActive();
                contactDB.remove = record.getRemove();
                contactDB.fromWhatsApp = record.getFromWhatsApp();
                contactDB.w = record.getGroup();
                contactDB.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch(SecurityException e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Booleans are stored as 0/1, so this orders active contacts first, then free ones, then the
     * latest expiration first.
     */
    public static List<ContactRecord> getContacts() {
        return ContactMapper.toContacts(new Select()

                .from(ContactDB.class)
                .where("remove = 0")
                .orderBy("active DESC, free DESC, expiration DESC")
                .execute());
    }

    public static List<ContactRecord> getActiveContacts() {
        return ContactMapper.toContacts(new Select()

                .from(ContactDB.class)
                .where("remove = 0 AND active = 1")
                .orderBy("active DESC, free DESC, expiration DESC")
                .execute());
    }

    /**
     * A row with this phone must already exist, because executeSingle returns null when none
     * matches; the row is kept and only flagged as removed.
     */
    public static void removeContact(ContactRecord record) {
        ContactDB contactDB = new Select().from(ContactDB.class).where("phone = ?", record.getPhone()).executeSingle();
        contactDB.remove = true;
        contactDB.save();
    }

    /**
     * Returns active, non-free contacts whose expiration is strictly before the given time,
     * soonest expiry first; with expirations 50, 90 and 120 and timestamp 100, the result is 50
     * then 90.
     */
    public static List<ContactRecord> getExpiredContacts(long timestamp) {
        return ContactMapper.toContacts(new Select()

                .from(ContactDB.class)
                .where("active = 1 AND expiration < " + timestamp + " AND free = 0")
                .orderBy("expiration ASC")
                .execute());
    }

    /**
     * Grouping by w yields one row per distinct group among non-removed contacts and only its w is
     * read, so contacts in groups 1, 1 and 3 give two entries, 1 and 3.
     */
    public static List<Integer> getGroups() {
        List<ContactDB> groups = new Select()

                .from(ContactDB.class)
                .where("remove = 0")
                .groupBy("w")
                .execute();
        List<Integer> groupList = new ArrayList<>();
            for(ContactDB contactDB : groups) {
                groupList.add(contactDB.w);
            }
        return groupList;
    }

    /**
     * Looks up an identical phone, direction and timestamp first, so re-saving the same events
     * overwrites the existing row instead of adding duplicates; any exception rolls the whole
     * batch back and propagates.
     */
    public static void saveEvents(List<CallEvent> events) {
        ActiveAndroid.beginTransaction();
        try {
            for(CallEvent event : events) {
                AnalyticDB db = new Select()
                        .from(AnalyticDB.class)
                        .where("phone = ? AND inAndOut = " +  event.getDirection().ordinal() + " AND timestamps = " + event.getTimestamp(), event.getPhone())
                        .executeSingle();
                if(db == null) {
                    db = new AnalyticDB();
                }
                db.phone = event.getPhone();
                db.inAndOut = event.getDirection().ordinal();
                db.timestamps = event.getTimestamp();
                db.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Both bounds are exclusive: with start 100 and end 200, events at 100 and 200 are skipped and
     * one at 150 is kept. Contacts with no event in the window are left out, and events are
     * attached oldest first; one event query runs per non-removed contact.
     */
    public static List<ContactRecord> getContactsWithEvents(Long start, Long end) {
        List<ContactRecord> contacts = new ArrayList<>();
        List<ContactRecord> records = ContactMapper.toContacts(new Select()

                .from(ContactDB.class)
                .where("remove = 0")
                .orderBy("active DESC, free DESC, expiration DESC")
                .execute());
        for(ContactRecord record : records) {
            List<AnalyticDB> events = new Select()
                    .from(AnalyticDB.class)
                    .where("phone = ? AND (timestamps > " + start + " AND timestamps < " + end + ")", record.getPhone())
                    .orderBy("timestamps ASC")
                    .execute();
            if(events.size() > 0) {
                record.setEvents(ContactMapper.toEvents(events));
                contacts.add(record);
            }
        }

        return contacts;
    }

    /**
     * Uses the same exclusive window as getContactsWithEvents and returns an empty list, not null,
     * when nothing matches.
     */
    public static List<CallEvent> getEventsBetween(ContactRecord record, Long start, Long end) {
        List<CallEvent> callEvents = new ArrayList<>();
        List<AnalyticDB> events = new Select()
                .from(AnalyticDB.class)
                .where("phone = ? AND (timestamps > " + start + " AND timestamps < " + end + ")", record.getPhone())
                .orderBy("timestamps ASC")
                .execute();

        if(events.size() > 0) {
            callEvents = ContactMapper.toEvents(events);
        }

        return callEvents;
    }

    /**
     * Timestamp of the newest stored call event, or 0 when there is none: the activity sync asks
     * the server only for what came after it.
     */
    public static long getLastUpdate() {
        AnalyticDB db = new Select()
                .from(AnalyticDB.class)
                .orderBy("timestamps DESC")
                .executeSingle();
        return db != null ? db.timestamps : 0l;
    }

    /**
     * Finds the latest event for the phone strictly before the given time, or 0 when none exists;
     * with events at 10, 20 and 30, asking from 20 gives 10.
     */
    public static long getPreviousTimestamp(String phone, long timestamp) {
        AnalyticDB db = new Select()
                .from(AnalyticDB.class)
                .where("phone = ? AND timestamps < " + timestamp, phone)
                .orderBy("timestamps DESC")
                .executeSingle();
        return db != null ? db.timestamps : 0l;
    }

    /**
     * Mirror of getPreviousTimestamp: the earliest event strictly after the given time, so from 20
     * it gives 30 and from 30 it gives 0.
     */
    public static long getNextTimestamp(String phone, long timestamp) {
        AnalyticDB db = new Select()
                .from(AnalyticDB.class)
                .where("phone = ? AND timestamps > " + timestamp, phone)
                .orderBy("timestamps ASC")
                .executeSingle();
        return db != null ? db.timestamps : 0l;
    }
}
