package com.green.dog.AppLogic.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.activeandroid.query.Select;
import com.green.dog.AppLogic.database.entities.ContactDB;
import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactStoreTest {

    @Before
    public void startProvider() {
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
    }

    private static ContactRecord contact(String phone, boolean active, boolean free, long expiration, int group) {
        ContactRecord record = new ContactRecord();
        record.setPhone(phone);
        record.setName("n" + phone);
        record.setActive(active);
        record.setFree(free);
        record.setExpiration(expiration);
        record.setGroup(group);
        return record;
    }

    private static List<String> phones(List<ContactRecord> records) {
        List<String> phones = new ArrayList<>();
        for (ContactRecord record : records) {
            phones.add(record.getPhone());
        }
        return phones;
    }

    @Test
    public void upsertByPhoneFiltersAndGroups() {
        ContactStore.saveContacts(Arrays.asList(contact("1", true, true, 50, 1),
                contact("2", false, false, 40, 1), contact("3", true, false, 30, 2)));
        ContactRecord renamed = contact("1", true, true, 50, 1);
        renamed.setName("Ann");
        ContactStore.saveContacts(Arrays.asList(renamed));

        List<ContactRecord> all = ContactStore.getContacts();
        assertEquals(Arrays.asList("1", "3", "2"), phones(all));
        assertEquals("Ann", all.get(0).getName());
        assertEquals(Arrays.asList("1", "3"), phones(ContactStore.getActiveContacts()));
        assertEquals(2, ContactStore.getGroups().size());

        ContactStore.removeContact(contact("3", true, false, 30, 2));
        assertEquals(Arrays.asList("1", "2"), phones(ContactStore.getContacts()));
        assertEquals(Arrays.asList("1"), phones(ContactStore.getActiveContacts()));
        assertEquals(Arrays.asList(1), ContactStore.getGroups());
    }

    @Test
    public void expiredAreActivePaidAndBeforeTheTime() {
        ContactStore.saveContacts(Arrays.asList(contact("1", true, true, 10, 0), contact("2", false, false, 10, 0),
                contact("3", true, false, 20, 0), contact("4", true, false, 10, 0), contact("5", true, false, 30, 0)));
        assertEquals(Arrays.asList("4", "3"), phones(ContactStore.getExpiredContacts(30)));
    }

    @Test
    public void eventsBetweenTwoTimesAreExclusiveAndOldestFirst() {
        ContactStore.saveContacts(Arrays.asList(contact("1", true, false, 0, 0), contact("2", true, false, 0, 0)));
        ContactStore.saveEvents(Arrays.asList(new CallEvent("1", Direction.OUT, 300), new CallEvent("1", Direction.IN, 200),
                new CallEvent("1", Direction.IN, 200), new CallEvent("1", Direction.IN, 100), new CallEvent("2", Direction.IN, 500)));

        List<ContactRecord> withEvents = ContactStore.getContactsWithEvents(100L, 400L);
        assertEquals(Arrays.asList("1"), phones(withEvents));
        List<CallEvent> events = withEvents.get(0).getEvents();
        assertEquals(2, events.size());
        assertEquals(Long.valueOf(200), events.get(0).getTimestamp());
        assertEquals(Direction.IN, events.get(0).getDirection());
        assertEquals(Direction.OUT, events.get(1).getDirection());
        assertEquals(3, ContactStore.getEventsBetween(contact("1", true, false, 0, 0), 0L, 1000L).size());

        ContactStore.saveContacts(Arrays.asList(contact("600", true, false, 0, 0)));
        ContactStore.saveEvents(Arrays.asList(new CallEvent("600", Direction.IN, 100)));
        assertEquals(1, new Select().from(ContactDB.class).where("phone = ?", "600").<ContactDB>executeSingle().analytics().size());
    }
}
