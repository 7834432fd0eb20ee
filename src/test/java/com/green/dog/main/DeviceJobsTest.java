package com.green.dog.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.database.DatabaseContentProvider;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;
import com.green.dog.R;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.translation.Translator;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import standin.StandInServer;

/** Presence alarms and the beacon, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    private StandInServer server;
    /**
     * Saved because setLocalHour changes the JVM-wide default time zone. stopServers puts it back
     * for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startServers() throws Exception {
        server = new StandInServer(new File("src/main/assets/TransDefault/prod_webservices.json"), null, new File("src/main/assets/TransDefault"));
        server.start();
        // Android starts the manifest's provider (the local store) with the app.
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.green.dog");
    }

    @After
    public void stopServers() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** Makes the local hour of day equal hour (any day: the config has an interval for each day). */
    private static void setLocalHour(int hour) {
        // This is the UTC offset that makes the local hour equal hour, kept within -12..+23.
        // Example: UTC hour 20 and hour 3 give 3 - 20 = -17, then +24 = 7. Minutes are unchanged.
        int offset = hour - (int) (System.currentTimeMillis() / 3600000 % 24);
        offset = offset < -12 ? offset + 24 : offset;
        // %+03d always writes a sign and two digits ("GMT+07:00", "GMT-05:00").
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    /** Fires the next alarm as the AlarmManager would and returns the intent it delivered. */
    private static Intent fire(ShadowAlarmManager alarms) {
        // Throws a NullPointerException when nothing is scheduled, so callers must know an alarm
        // is pending.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        alarms.fireAlarm(alarm);
        // Runs the receiver of the delivered broadcast and the work it posts. On return, events,
        // notifications and the next alarm exist.
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    @Test
    public void presenceAlarmsStoreEventsAndNotify() {
        // What a login left behind (session, flag, contacts); the start then runs startAlarm.
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.saveUserSettings(app, new AccountSession("key", "ann@dog.test", "pass", 0, null));
        new UserPrefs(app).userLogged().put(true);
        ContactRecord ann = new ContactRecord("Ann", "600111222", true);
        ann.setActive(true);
        ann.setNotification(true);
        ann.setSound("s2");
        ann.setColor("FF0000");
        ContactStore.saveContacts(Collections.singletonList(ann));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        setLocalHour(3);
        DogApplication.getApp().startAlarm();
        // At 03:00 local the test expects no alarm at all.
        assertNull(alarms.peekNextScheduledAlarm());

        setLocalHour(12);
        DogApplication.getApp().startAlarm();
        // Alarms without a notification (by the configured probability) only schedule the next one.
        Intent online = fire(alarms);
        // Capped at 200 extra alarms, so a probability that never shows a notification ends the
        // loop instead of hanging.
        for (int i = 0; i < 200 && !online.getBooleanExtra("showNotification", false); i++) {
            online = fire(alarms);
        }
        assertTrue(online.getBooleanExtra("online", false));
        List<CallEvent> events = ContactStore.getEventsBetween(ann, 0L, Long.MAX_VALUE);
        // Only the alarm that showed a notification stored an event. The earlier silent ones
        // stored none.
        assertEquals(1, events.size());
        assertEquals(Direction.IN, events.get(0).getDirection());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Ann", shadowOf(shown).getContentTitle().toString());
        assertEquals("is online", shadowOf(shown).getContentText().toString());
        // The sound URI ends in the raw resource id of the contact's "s2".
        assertTrue(shown.sound.toString().endsWith("/" + R.raw.s2));

        // The app is open when the offline alarm comes: the in-app message instead of a notification.
        Robolectric.buildActivity(MainActivity_.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent offline = fire(alarms);
        assertTrue(offline.getBooleanExtra("showNotification", false));
        assertFalse(offline.getBooleanExtra("online", true));
        events = ContactStore.getEventsBetween(ann, 0L, Long.MAX_VALUE);
        assertEquals(2, events.size());
        // The offline event has the opposite direction of the online one.
        assertTrue(events.get(0).getDirection() != events.get(1).getDirection());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("Ann is offline", sent.get(sent.size() - 1).getStringExtra("message"));
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    /** A configured range whose ends are equal (a fixed delay and online time) gives that value. */
    @Test
    public void presenceAlarmsTakeFixedDelayAndOnlineTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the in-memory config document. Ranges are "min-max", so equal ends leave no
        // randomness.
        JSONArray intervals = Translator.getDocument("config").getSection("fakeStatistics").getJSONArray("intervals");
        for (int i = 0; i < intervals.length(); i++) {
            intervals.getJSONObject(i).put("alarmMinuteDelay", "30-30").put("onlineTime", "5-5");
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        setLocalHour(12);
        DogApplication.getApp().startAlarm();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Robolectric's clock does not move between startAlarm and here. So 30 minutes is exactly
        // now + 1,800,000 ms on the elapsed-realtime clock.
        assertEquals(SystemClock.elapsedRealtime() + 30 * 60000, alarm.getTriggerAtMs());
        assertEquals(5, shadowOf(alarm.operation).getSavedIntent().getIntExtra("onlineTime", 0));
    }

    @Test
    public void beaconRunsWhileTheActivityLivesWithBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        Robolectric.buildActivity(MainActivity_.class).setup().destroy();
        // With Bluetooth off, a full create and destroy logs nothing under "Beacons", not even a
        // stop.
        assertTrue(ShadowLog.getLogsForTag("Beacons").isEmpty());

        shadowOf(adapter).setEnabled(true);
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Beacons");
        assertEquals(1, logs.size());
        assertEquals("started: Eddystone-URL http://www.greendog.test/ txPower 3", logs.get(0).msg);
        main.destroy();
        // Entry 0 is the start, so the stop must be entry 1.
        assertTrue(ShadowLog.getLogsForTag("Beacons").get(1).msg.startsWith("stopped: Eddystone-URL"));
    }
}
