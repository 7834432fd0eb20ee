package com.green.dog.Services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;
import com.green.dog.R;
import com.green.dog.translation.Translator;
import com.green.dog.main.AppState;
import com.green.dog.main.DogApplication;
import com.green.dog.main.MainActivity_;
import com.green.dog.utils.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives a self-continuing chain of one-shot alarms. Each firing schedules the next one, so the
 * chain ends when "fake" reads false or when no interval matches the current day and hour.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private Context context;
    JSONObject config;
    private AlarmManager alarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The helpers below use these fields, so every entry point sets them again before calling
        // them.
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The section is read again on each firing, so a changed "fakeStatistics" config applies
        // from the next alarm.
        config = Translator.getDocument("config").getSection("fakeStatistics");

        //Show the notification if toggle enabled
        if (intent.getBooleanExtra("showNotification", false)) {
            // scheduleAlarm puts the contact in the intent. With showNotification true it was
            // non-null when scheduled.
            ContactRecord contact = (ContactRecord) intent.getSerializableExtra("contact");
            // The event is stored before the notification check, so contacts with notifications
            // turned off still get their log entry.
            saveContactLog(contact, intent.getBooleanExtra("online", false));

            if (contact.getNotification()) {
                notifyContact(contact, intent.getBooleanExtra("online", false));
            }

            //If is online schedule the offline
            if (intent.getBooleanExtra("online", false)) {
                // An online event is always followed by an offline one after onlineTime minutes (1
                // if the extra is missing). The offline firing then goes back to the random
                // schedule.
                int onlineTime = intent.getIntExtra("onlineTime", 1);
                scheduleOnlineDelay(onlineTime, contact);
            }
            else { //If is offline schedule a new online
                scheduleFakeAlarm();
            }
        }
        else { //If there is no toggle, just schedule a new one on
            scheduleFakeAlarm();
        }
    }

    /**
     * Starts the chain from outside the receiver. It does so only when "fake" is true and no
     * stored fire time is still ahead, so a second parallel chain is not created.
     */
    public void startFakeAlarms(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        try {
            config = Translator.getDocument("config").getSection("fakeStatistics");
            if (config != null) {
                if (config.getBoolean("fake") && !isAlarmScheduled()) {
                    scheduleFakeAlarm();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for an interval that matches today and the current hour and schedules the next online
     * event from it. With no match nothing is scheduled. Every match reuses the same
     * PendingIntent, so when several match, the last one wins.
     */
    private void scheduleFakeAlarm() {
        Calendar now = Calendar.getInstance();
        JSONArray intervals = config.optJSONArray("intervals");

        try {
            if (config.getBoolean("fake")) {
                //Loop intervals to find the ones for today
                for (int i = 0; i < intervals.length(); i++) {

                    JSONObject intervalObject = intervals.optJSONObject(i);

                    int day = intervalObject.optInt("day");
                    // "day" is compared with Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is
                    // Saturday.
                    if (now.get(Calendar.DAY_OF_WEEK) == day) { // day of week today

                        //Get interval hours to check if date is inside
                        int initInterval = Integer.parseInt(intervalObject.optString("alarmHour").split("-")[0]);
                        int endInterval = Integer.parseInt(intervalObject.optString("alarmHour").split("-")[1]);

                        // Both hours are inclusive. With "9-21" a check at 21:59 still matches.
                        if (now.get(Calendar.HOUR_OF_DAY) >= initInterval && now.get(Calendar.HOUR_OF_DAY) <= endInterval) {

                            int alarmMinuteDelay, alarmMinuteDelayEnd;

                            //Calculate minute delay
                            alarmMinuteDelay = Integer.parseInt(intervalObject.optString("alarmMinuteDelay").split("-")[0]);
                            alarmMinuteDelayEnd = Integer.parseInt(intervalObject.optString("alarmMinuteDelay").split("-")[1]);

                            Random random = new Random();
                            // Gives a uniform pick in [start, end] inclusive. "5-15" gives 5 +
                            // nextInt(11), so 5 to 15. End must not be below start, or nextInt
                            // throws.
                            alarmMinuteDelay = alarmMinuteDelay + random.nextInt(alarmMinuteDelayEnd - alarmMinuteDelay + 1);

                            //Calculate if is going to schedule notification
                            int alarmNotificationProbability = intervalObject.optInt("onlineProbability");
                            // The probability is in tenths because nextInt(10) returns 0 to 9. A
                            // value of 3 gives 30%, 0 never shows, and 10 or more always shows.
                            boolean showNotification = random.nextInt(10) < alarmNotificationProbability;

                            //Delay in minutes to notify in case is online
                            int alarmOnlineTime = Integer.parseInt(intervalObject.optString("onlineTime").split("-")[0]);
                            int alarmMinuteDelayEndOnline = Integer.parseInt(intervalObject.optString("onlineTime").split("-")[1]);
                            // Same inclusive pick for how many minutes the contact stays online.
                            // "2-6" gives 2 to 6.
                            alarmOnlineTime = alarmOnlineTime + random.nextInt(alarmMinuteDelayEndOnline - alarmOnlineTime + 1);

                            ContactRecord contactModel = null;

                            //Get selected contact. If there is no active contact, force notification to false.
                            List<ContactRecord> contacts = ContactStore.getActiveContacts();

                            // A single active contact is taken directly. Otherwise one is picked
                            // at random.
                            if (contacts.size() == 1) {
                                contactModel = contacts.get(0);
                            } else if (contacts.size() > 0) {
                                //Get some contact to notify
                                contactModel = contacts.get(random.nextInt(contacts.size()));
                            } else {
                                // With no active contacts the alarm is still scheduled, so the
                                // chain goes on, but it carries a null contact and shows nothing.
                                showNotification = false;
                            }

                            // This alarm is always an online event. The matching offline event is
                            // scheduled in onReceive once it fires.
                            scheduleAlarm(alarmMinuteDelay, true, alarmOnlineTime, showNotification, contactModel);
                        }
                    }
                }
            }
            else {
                // With "fake" false nothing is scheduled, so the chain stops here.
                SharedPreferences settings = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("alarmScheduled", false);
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The offline event: not online, no follow-up time, and always shown for the contact that went
     * online.
     */
    private void scheduleOnlineDelay(int onlineTime, ContactRecord contactModel) {
        scheduleAlarm(onlineTime, false, 0, true, contactModel);
    }

    /**
     * An alarm counts as pending while the stored fire time is not yet past. A missing value reads
     * as 0, which means none is pending.
     */
    private boolean isAlarmScheduled() {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        long lastAlarm = prefs.getLong("lastAlarmScheduled", 0);
        long currentTime = System.currentTimeMillis();

        DebugLog.logError("ALARMA PROGRAMADA: currentTime: " + currentTime + " > last: " + lastAlarm);

        return currentTime > lastAlarm ? false : true;
    }

    /**
     * Request code 0 and FLAG_CANCEL_CURRENT make every call replace any pending alarm, because
     * extras do not make PendingIntents distinct. This keeps at most one alarm in the chain.
     */
    private void scheduleAlarm(int minuteDelay, boolean isOnline, int onlineTime, boolean showNotification, ContactRecord contactModel) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("showNotification", showNotification);
        intent.putExtra("online", isOnline);
        intent.putExtra("onlineTime", onlineTime);
        intent.putExtra("contact", contactModel);

        // The delay uses ELAPSED_REALTIME_WAKEUP, so it counts time asleep and wakes the device.
        // Minutes become int milliseconds: 15 gives 900000. Past about 35791 minutes the value
        // overflows.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Set the alarm to go off after the delay in minutes
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + minuteDelay * 60 * 1000, pendingIntent);

        DebugLog.logError("ALARMA PROGRAMADA: show: " + showNotification + ", delay: " + minuteDelay + ", online: " + isOnline + ", time: " + onlineTime);

        //Save to preferences when is the last alarm scheduled to prevent more than one.
        SharedPreferences settings = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The same delay is stored as a wall-clock time, since isAlarmScheduled compares it with
        // System.currentTimeMillis().
        editor.putLong("lastAlarmScheduled", System.currentTimeMillis() + minuteDelay * 60 * 1000);
        editor.commit();
    }

    /**
     * While the app is open, the text goes to the UI as a "receive_GCM_UI" broadcast. Otherwise a
     * system notification is shown.
     */
    private void notifyContact(ContactRecord contactModel, boolean isOnline) {
        if (((DogApplication) context.getApplicationContext()).getLifecycleState() == AppState.OPEN) {
            //If the application is in the foreground, show a message
            Intent intent = new Intent("receive_GCM_UI");
            intent.putExtra("message", contactModel.getName() + " " + Translator.translate("notification", isOnline? "IS_ONLINE" : "IS_OFFLINE"));
            context.sendBroadcast(intent);
        }
        else {
            showNotification(contactModel, isOnline);
        }
    }

    /**
     * Shown only to a logged-in user. getColor must be hex without "#", e.g. "FF0000", or
     * Color.parseColor throws.
     */
    private void showNotification(ContactRecord contact, boolean isOnline) {
        SharedPreferences settings = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        if (settings.getBoolean("userLogged", false)) {
            String sound = contact.getSound();
            String name = contact.getName();
            String statusText = Translator.translate("notification", isOnline? "IS_ONLINE" : "IS_OFFLINE");
            String colorString = "#" + contact.getColor();

            Intent intent = new Intent(context, MainActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 and notification id 0 are fixed, so each new notification replaces
            // the previous one. Sound names other than s1 to s4 keep the default notification
            // sound.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Sets the notification sound
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (sound.equalsIgnoreCase("s1")) {
                notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.s1);
            }
            else if (sound.equalsIgnoreCase("s2")) {
                notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.s2);
            }
            else if (sound.equalsIgnoreCase("s3")) {
                notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.s3);
            }
            else if (sound.equalsIgnoreCase("s4")) {
                notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.s4);
            }

            // Create the notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(name)
                    .setContentText(statusText)
                    .setColor(Color.parseColor(colorString))
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setVibrate(new long[] {100L, 1000L, 100L, 1000L})
                    .setContentIntent(pendingIntent);

            // Gets an instance of the NotificationManager service
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Builds the notification and issues it.
            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * Online is stored as IN and offline as OUT. Nothing is stored unless the user is logged in.
     */
    private void saveContactLog(ContactRecord contactRecord, boolean isOnline) {
        //Store this CallEvent
        SharedPreferences settings = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean logged = settings.getBoolean("userLogged", false);

        try {
            if (logged) {
                String phone = contactRecord.getPhone();
                // The timestamp is in seconds since the epoch, not milliseconds.
                long timestamp = (new Date().getTime()) / 1000;

                Direction direction = isOnline ? Direction.IN : Direction.OUT;
                List<CallEvent> list = new ArrayList<>();
                list.add(new CallEvent(phone, direction, timestamp));

                ContactStore.saveEvents(list);
            }
        } catch (NullPointerException ne) {
            // Any null along the way, such as the contact or its phone, drops the event without a
            // trace.
            return;
        }
    }
}
