package com.green.dog.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.green.dog.Waiting.await;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.support.v4.content.LocalBroadcastManager;

import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.database.DatabaseContentProvider;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.KeyValue;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.notification.RegistrationIntentService_;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** What a logged-in start does in the background, and push registration. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final String EMAIL = "ann@example.com";

    private StandInServer server;
    private StandInServer.Account account;
    private Application app;

    /** An account on the server and the session a login leaves behind. */
    @Before
    public void loggedIn() throws Exception {
        server = new StandInServer(new File("src/main/assets/TransDefault/prod_webservices.json"), null, new File("src/main/assets/TransDefault"));
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's provider (it opens the local store) as the process starts.
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        // The same login-code request as AccountJobsTest uses; the account exists on the server
        // only once it succeeds.
        AccountSession session = new AccountSession(CommonUtils.buildAuthKey(EMAIL, "pw"), EMAIL, HashUtils.sha1("pw"), 0, null);
        final boolean[] registered = {false};
        ApiClientInstance.getInstance(app).requestLoginCode(new PasswordParams(session, false), new ResponseCallback() {
            public void onSuccess(ApiResponse response) {
                registered[0] = true;
            }

            public void onError(ApiResponse response) {
            }
        });
        await(() -> registered[0]);
        account = server.accounts.get(EMAIL);
        // These saved settings make the activity start as logged in.
        PrefsHelper.saveUserSettings(app, session);
        UserPrefs prefs = new UserPrefs(app);
        prefs.userLogged().put(true);
        prefs.showAddContact().put(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startSyncsEventsAndContactsExpiresContactsAndResendsPayments() throws Exception {
        long now = server.now();
        StandInServer.Contact bob = new StandInServer.Contact();
        bob.name = "Bob";
        bob.phone = "+34600";
        // bob's expiry lies 3600 before now on the server's clock, so the start must mark him
        // inactive.
        bob.expiration = now - 3600;
        account.contacts.put(bob.phone, bob);
        ContactRecord local = new ContactRecord("Bob", bob.phone, false);
        local.setActive(true);
        local.setColor(bob.color);
        local.setExpiration(bob.expiration);
        ContactStore.saveContacts(Arrays.asList(local));
        // The newest event is at now - 60, the value the contact sync must record as its last
        // update.
        server.addEvent(EMAIL, bob.phone, "IN", now - 60);
        // The server time that a previous start kept: the activity sync compares lastModified
        // with a pref of its own.
        new UserPrefs(app).timestamp().put(server.now());
        // Of two pending payments only ORDER-2 is verified: the resend credits its 10 bones and
        // drops it, and ORDER-1 stays.
        PrefsHelper.savePendingPayment(app, "paypal", "ORDER-1", "5");
        PrefsHelper.savePendingPayment(app, "paypal", "ORDER-2", "10");
        server.verifyOrder("ORDER-2", 10);
        // The permission lets the start write to the device's contacts. The empty cursor means the
        // device has none yet.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, new RoboCursor());

        Robolectric.buildActivity(MainActivity_.class).setup();

        // Everything is read under the server's lock, because the server thread changes bob and
        // the bones.
        await(() -> {
            synchronized (server) {
                return ContactStore.getLastUpdate() == now - 60 && !bob.active && account.bones == 10
                        && PrefsHelper.getPendingPayments(app).size() == 1
                        && !shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty();
            }
        });
        assertTrue(PrefsHelper.getPendingPayments(app).iterator().next().contains("ORDER-1"));
    }

    /** Two new names in one device sync: each name and its number go to a raw contact of its own. */
    @Test
    public void syncedNamesGetARawContactEach() {
        // The device starts with no contacts.
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, new RoboCursor());
        MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Keyed by name, with one number for each name.
        HashMap<String, ArrayList<KeyValue>> contacts = new HashMap<>();
        for (String[] pair : new String[][]{{"Bob", "+34600"}, {"Cleo", "+34700"}}) {
            KeyValue number = new KeyValue();
            number.setKey(pair[0]);
            number.setValue(pair[1]);
            contacts.put(pair[0], new ArrayList<>(Arrays.asList(number)));
        }
        activity.syncContacts(contacts);

        // The provider's answer to the batch: insert i gets row id 100 + i.
        List<ContentProviderOperation> ops = shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        // Results are filled in order, and operation i only refers back to earlier ones, so each
        // one resolves against ids already set.
        ContentProviderResult[] results = new ContentProviderResult[ops.size()];
        Map<String, String> rawContactOf = new HashMap<>();
        for (int i = 0; i < ops.size(); i++) {
            // Example: the third operation, i = 2, gets row id 102.
            results[i] = new ContentProviderResult(Uri.parse("content://com.android.contacts/x/" + (100 + i)));
            ContentValues values = ops.get(i).resolveValueBackReferences(results, i);
            // DATA1 is the name row's name and the phone row's number.
            String data = values.getAsString(Data.DATA1);
            // Operations without DATA1, such as the raw contact insert itself, are skipped.
            if (data != null) {
                rawContactOf.put(data, values.getAsString(Data.RAW_CONTACT_ID));
            }
        }
        assertEquals(rawContactOf.get("Bob"), rawContactOf.get("+34600"));
        assertEquals(rawContactOf.get("Cleo"), rawContactOf.get("+34700"));
        // The two names must land on different raw contacts, not on one shared contact.
        assertNotEquals(rawContactOf.get("Bob"), rawContactOf.get("Cleo"));
    }

    @Test
    public void pushTokenIsSentAndForegroundMessageShowsAsSnackbar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Intent started;
        // Other services the start launches are skipped. Reaching null means the registration
        // service was never started, and the assert below fails.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(RegistrationIntentService_.class.getName()));
        assertNotNull(started);
        final int[] completed = {0};
        // Registered before the service runs, so its completion broadcast is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                completed[0]++;
            }
        }, new IntentFilter("registrationComplete"));

        // The watched contacts' groups go with the token.
        ContactRecord bob = new ContactRecord("Bob", "+34600", false);
        ContactRecord cleo = new ContactRecord("Cleo", "+34700", false);
        // The groups 1 and 2 are expected to reach the server as the weights "1,2".
        bob.setGroup(1);
        cleo.setGroup(2);
        ContactStore.saveContacts(Arrays.asList(bob, cleo));
        // Runs the service on this thread, with the intent the activity started.
        Robolectric.buildIntentService(RegistrationIntentService_.class, started).create().handleIntent();
        UserPrefs prefs = new UserPrefs(app);
        String token = prefs.gcmToken().get();
        assertTrue(token.startsWith("stand-in-token-"));
        assertTrue(prefs.gcmToServer().get());
        await(() -> {
            synchronized (server) {
                // The broadcast must have arrived exactly once.
                return token.equals(account.token) && "1,2".equals(account.weights) && completed[0] == 1;
            }
        });

        // The support library's SnackbarManager is a static that outlives each test's looper: a
        // snackbar an earlier test left current would hold this one back.
        ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(Class.forName("android.support.design.widget.SnackbarManager"), "getInstance"), "mCurrentSnackbar", null);
        // A message that arrives while the app is in the foreground is shown as a snackbar; the
        // idle lets it show.
        activity.sendBroadcast(new Intent("receive_GCM_UI").putExtra("message", "Bob is online"));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        AppStartTest.visibleTexts(activity.getWindow().getDecorView(), texts);
        // On failure, the message lists the texts that were visible.
        assertTrue(texts.toString(), texts.contains("Bob is online"));
    }
}
