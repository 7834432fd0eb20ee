package com.green.dog.UI.addcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.database.ContentObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.green.dinamads.AdManager;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.database.DatabaseContentProvider;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.R;
import com.green.dog.Waiting;
import com.green.dog.UI.detail.DetailScreen;
import com.green.dog.UI.edit.SettingsScreen;
import com.green.dog.UI.home.HomeFragment;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.main.MainActivity;
import com.green.dog.main.MainActivity_;
import com.green.dog.translation.TranslationManager;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Adding a contact, the contact detail and the contact settings, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    @Rule
    public TemporaryFolder translations = new TemporaryFolder();
    private StandInServer server;
    private StandInServer.Account account;
    private Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** An account on the server and the session a login leaves behind. */
    @Before
    public void loggedIn() throws Exception {
        for (File document : new File("src/main/assets/TransDefault").listFiles()) {
            Files.copy(document.toPath(), new File(translations.getRoot(), document.getName()).toPath());
        }
        server = new StandInServer(new File("src/main/assets/TransDefault/prod_webservices.json"), null, translations.getRoot());
        server.start();
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        AccountSession session = new AccountSession(CommonUtils.buildAuthKey("ann@x.com", "pw"), "ann@x.com", HashUtils.sha1("pw"), 0, null);
        ApiClientInstance.getInstance(app).requestLoginCode(new PasswordParams(session, false), new ResponseCallback() {
            public void onSuccess(ApiResponse response) {
            }

            public void onError(ApiResponse response) {
            }
        });
        await(() -> (account = server.accounts.get("ann@x.com")) != null);
        PrefsHelper.saveUserSettings(app, session);
        new UserPrefs(app).userLogged().put(true);
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, new RoboCursor());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        Waiting.await(server, done);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(boolean addContact) {
        new UserPrefs(app).showAddContact().put(addContact);
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private <T extends View> T view(int id) {
        return top().getView().findViewById(id);
    }

    private <T extends View> T dialogView(int id) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_DIALOG")).getDialog().findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private void menu(int id) {
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void search(Toolbar toolbar, String text) {
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        idle();
    }

    /** A finger tap on a list row (RecyclerItemClickListener): scrolled to, after a pause (no double tap). */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
        idle();
    }

    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    private void awaitAlert(String section, String key) throws InterruptedException {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return message != null && Translator.translate(section, key).equals(message.getText().toString());
        });
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** WhatsApp's raw contacts. Like a real cursor, it tells its watchers of changes until it is closed. */
    private static class WhatsAppCursor extends RoboCursor {
        final List<ContentObserver> watching = new ArrayList<>();

        WhatsAppCursor(Object[][] rows) {
            setColumnNames(Arrays.asList(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.RawContacts.SYNC1));
            setResults(rows);
        }

        public void registerContentObserver(ContentObserver observer) {
            watching.add(observer);
        }

        public void close() {
            super.close();
            watching.clear();
        }
    }

    @Test
    public void addContactFromWhatsAppOrByHandAndItsErrors() throws Exception {
        Object[] carlaRow = {"Carla", "34611222333@s.whatsapp.net"}, darioRow = {"Dario", "34622333444@s.whatsapp.net"};
        WhatsAppCursor whatsApp = new WhatsAppCursor(new Object[][]{carlaRow, {"Eve", null}, darioRow});
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.RawContacts.CONTENT_URI, whatsApp);
        start(true);
        assertTrue(top() instanceof AddContactFragment);

        String[] asked = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(101, asked, new int[]{0, 0});
        RecyclerView list = view(R.id.rvList);
        await(() -> list.getAdapter().getItemCount() == 2); // Eve has no WhatsApp id
        // A search cleared, then WhatsApp adds Fabio: the list loads again, each contact once.
        search(view(R.id.toolbar), "dar");
        search(view(R.id.toolbar), "");
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.RawContacts.CONTENT_URI,
                new WhatsAppCursor(new Object[][]{carlaRow, darioRow, {"Fabio", "34633444555@s.whatsapp.net"}}));
        RecyclerView.Adapter loaded = list.getAdapter();
        whatsApp.watching.forEach(observer -> observer.dispatchChange(false));
        await(() -> list.getAdapter() != loaded);
        assertEquals(3, list.getAdapter().getItemCount());
        search(view(R.id.toolbar), "dar");
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0);
        click(view(R.id.btnBegin));
        confirm();
        await(() -> top() instanceof HomeFragment);
        StandInServer.Contact dario = account.contacts.get("34622333444");
        assertTrue(dario.active && dario.free && dario.fromWhatsApp && account.freeUsed);
        assertFalse(new UserPrefs(app).showAddContact().get());
        assertEquals("DOG1", PrefsHelper.loadUserSettings(app).getReferralCode());
        assertEquals("Dario", ContactStore.getContacts().get(0).getName());
        assertFalse(shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());

        // By hand, from the home list's add button (a paid contact): the number is added already,
        // then refused with no bones and added with one.
        click(view(R.id.btnAddContact));
        ((TabLayout) view(R.id.tabLayout)).getTabAt(1).select();
        click(view(R.id.etPrefix));
        RecyclerView countries = dialogView(R.id.rvList);
        search(dialogView(R.id.toolbar), "united s");
        assertEquals(1, countries.getAdapter().getItemCount());
        search(dialogView(R.id.toolbar), "united");
        assertEquals(2, countries.getAdapter().getItemCount());
        search(dialogView(R.id.toolbar), "spa");
        tap(dialogView(R.id.rvList), 0);
        assertEquals("(+34) Spain", ((EditText) view(R.id.etPrefix)).getText().toString());
        ((EditText) view(R.id.etPhone)).setText("622333444");
        click(view(R.id.btnBegin));
        confirm();
        awaitAlert("error", "addContactYet");
        ((EditText) view(R.id.etPhone)).setText("600000001");
        click(view(R.id.btnBegin));
        confirm();
        awaitAlert("error", "noBones");
        synchronized (server) {
            account.bones = 1;
        }
        click(view(R.id.btnBegin));
        confirm();
        await(() -> top() instanceof HomeFragment && account.bones == 0);
        assertFalse(account.contacts.get("34600000001").free);
        assertEquals(2, ContactStore.getContacts().size());
    }

    /** Bob on the server and in the local store; the home list, then his row (after the free-contact header). */
    private StandInServer.Contact openBob(boolean active, CallEvent... events) {
        StandInServer.Contact bob = new StandInServer.Contact();
        bob.name = "Bob";
        bob.phone = "34600";
        bob.active = active;
        // An active paid contact that has not expired yet.
        bob.expiration = active ? server.now() + 86400 : 0;
        account.contacts.put(bob.phone, bob);
        ContactRecord local = new ContactRecord("Bob", bob.phone, false);
        local.setActive(active);
        local.setExpiration(bob.expiration);
        local.setColor(bob.color);
        local.setSound(bob.sound);
        local.setNotification(true);
        ContactStore.saveContacts(Arrays.asList(local));
        ContactStore.saveEvents(Arrays.asList(events));
        start(false);
        click(((RecyclerView) view(R.id.rvList)).findViewHolderForAdapterPosition(1).itemView);
        assertTrue(top() instanceof DetailScreen);
        return bob;
    }

    @Test
    public void detailShowsDaysPicksDayReenablesAndOpensSettings() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 10);
        long at = yesterday.getTimeInMillis() / 1000;
        StandInServer.Contact bob = openBob(false, new CallEvent("34600", Direction.IN, at), new CallEvent("34600", Direction.OUT, at + 300));

        ListView history = view(R.id.lvHistory);
        TextView connections = view(R.id.tvConnections);
        assertEquals(0, history.getAdapter().getCount());
        assertEquals("Connections: 0", connections.getText().toString());
        // The account shows ads: the banner area is up and handed to the ad mediation.
        assertEquals(View.VISIBLE, view(R.id.viewBanner).getVisibility());
        assertTrue(view(R.id.viewBanner) == ReflectionHelpers.getField(AdManager.getInstance(), "bannerContainer"));

        menu(R.id.action_calendar);
        CalendarView calendar = dialogView(R.id.calendarView);
        CalendarView.OnDateChangeListener pick = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        pick.onSelectedDayChange(calendar, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        idle();
        assertEquals(1, history.getAdapter().getCount());
        assertTrue(history.getAdapter().getItem(0).toString().endsWith("(5 min 0 s)"));
        assertEquals("Connections: 1", connections.getText().toString());

        // Watching again costs a bone: refused with none, done with one.
        View disabled = view(R.id.viewContactDisable);
        assertEquals(View.VISIBLE, disabled.getVisibility());
        click(disabled);
        confirm();
        awaitAlert("error", "noBones");
        synchronized (server) {
            account.bones = 1;
        }
        click(disabled);
        confirm();
        await(() -> disabled.getVisibility() == View.GONE);
        assertTrue(bob.active && !bob.free && account.bones == 0);

        menu(R.id.action_setting);
        assertTrue(top() instanceof SettingsScreen);
    }

    @Test
    public void answersThatComeAfterTheirScreenIsLeftAreKept() throws Exception {
        StandInServer.Contact bob = openBob(false);
        synchronized (server) { // each answer waits until its screen is left
            account.bones = 2;
            click(view(R.id.viewContactDisable));
            confirm();
            activity.onBackPressed();
            idle();
        }
        assertTrue(top() instanceof HomeFragment);
        await(() -> bob.active && ContactStore.getContacts().get(0).getActive());
        assertEquals("DOG1", PrefsHelper.loadUserSettings(app).getReferralCode());

        click(view(R.id.btnAddContact));
        ((TabLayout) view(R.id.tabLayout)).getTabAt(1).select();
        ((EditText) view(R.id.etPhone)).setText("600000001"); // the locale's country, the United States
        synchronized (server) {
            click(view(R.id.btnBegin));
            confirm();
            activity.onBackPressed();
            idle();
        }
        assertTrue(top() instanceof HomeFragment);
        await(() -> account.contacts.containsKey("1600000001") && ContactStore.getContacts().size() == 2);
    }

    /** A newer config from the translation server opens the rows the plan had locked. */
    private void openLockedRows() throws Exception {
        for (String row : new String[]{"editName", "editColor", "notification"}) {
            edit(new File(translations.getRoot(), "prod_config.json"), "\"" + row + "\": true", "\"" + row + "\": false");
        }
        edit(new File(translations.getRoot(), "prod_version.json"), "\"config\": 1", "\"config\": 2");
        TranslationManager.getInstance().checkForUpdates();
        await(() -> Translator.getDocument("config") != null && !Translator.getDocument("config").getBoolean("premium", "editName"));
    }

    private static void edit(File file, String from, String to) throws Exception {
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    @Test
    public void settingsLockedRowAlertsAndEachChangeSavesOnTheServer() throws Exception {
        List<Object> previews = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            previews.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        StandInServer.Contact bob = openBob(true);
        menu(R.id.action_setting);
        // The shipped config keeps name, colour and notifications for a plan; the sound is open.
        tap(view(R.id.rvList), 0);
        awaitAlert("premium", "alert");
        tap(view(R.id.rvList), 3);
        View s1 = ((RecyclerView) view(R.id.rvList)).findViewHolderForAdapterPosition(1).itemView;
        click(s1.findViewById(R.id.btnPlay));
        assertEquals(1, previews.size());
        click(s1.findViewById(R.id.btnCell));
        await(() -> "s1".equals(bob.sound) && top() instanceof SettingsScreen);

        // A newer config from the translation server opens the other rows.
        openLockedRows();
        activity.onBackPressed();
        idle();
        menu(R.id.action_setting);
        RecyclerView rows = view(R.id.rvList);
        tap(rows, 0);
        ((EditText) dialogView(R.id.etName)).setText("Robert");
        click(dialogView(R.id.btnDone));
        await(() -> "Robert".equals(bob.name) && "Robert".equals(((Toolbar) view(R.id.toolbar)).getTitle().toString()));
        tap(rows, 1);
        click(dialogView(R.id.circleColor2));
        click(dialogView(R.id.btnDone));
        await(() -> "D54C4C".equals(bob.color) && "D54C4C".equals(activity.profile.getColor()));
        assertTrue("Robert".equals(bob.name) && "s1".equals(bob.sound));
        tap(rows, 2);
        await(() -> !bob.notification && !ContactStore.getContacts().get(0).getNotification());
        tap(rows, 2);
        await(() -> bob.notification && ContactStore.getContacts().get(0).getNotification());

        assertTrue(bob.active && ContactStore.getContacts().get(0).getActive());
        tap(rows, 5);
        confirm();
        await(() -> !bob.active && !activity.profile.getActive());
        assertTrue(account.contacts.containsKey(bob.phone) && !ContactStore.getContacts().get(0).getActive());
        synchronized (server) {
            account.bones = 1;
        }
        tap(rows, 5);
        confirm();
        await(() -> bob.active && account.bones == 0 && activity.profile.getActive());
        tap(rows, 6);
        confirm();
        await(() -> !bob.active && top() instanceof DetailScreen);
        assertTrue(account.contacts.containsKey(bob.phone) && ContactStore.getContacts().isEmpty());
    }

    /** Sends with the server held, and closes the screen before the answer comes. */
    private void closedBeforeTheAnswer(Runnable send, Runnable close) {
        synchronized (server) {
            send.run();
            close.run();
            idle();
        }
    }

    @Test
    public void settingsKeepTheSavedValueWhenRefusedAndGoOnWhenClosedBeforeTheAnswer() throws Exception {
        StandInServer.Contact bob = openBob(true);
        openLockedRows();
        menu(R.id.action_setting);
        RecyclerView rows = view(R.id.rvList);

        // Notifications off refused by the server: they stay on, and the next toggle turns them off.
        synchronized (server) {
            account.contacts.remove(bob.phone);
        }
        tap(rows, 2);
        awaitAlert("error", "serverGeneric");
        assertTrue(activity.profile.getNotification());
        synchronized (server) {
            account.contacts.put(bob.phone, bob);
        }
        tap(rows, 2);
        await(() -> !bob.notification && !activity.profile.getNotification());

        // Name, colour, sound and then the settings closed while the server answers.
        tap(rows, 0);
        ((EditText) dialogView(R.id.etName)).setText("Robert");
        closedBeforeTheAnswer(() -> click(dialogView(R.id.btnDone)), () -> click(dialogView(R.id.btnClose)));
        await(() -> "Robert".equals(bob.name));
        tap(rows, 1);
        click(dialogView(R.id.circleColor2));
        closedBeforeTheAnswer(() -> click(dialogView(R.id.btnDone)), () -> click(dialogView(R.id.btnClose)));
        await(() -> "D54C4C".equals(bob.color));
        tap(rows, 3);
        View s1 = ((RecyclerView) view(R.id.rvList)).findViewHolderForAdapterPosition(1).itemView;
        closedBeforeTheAnswer(() -> click(s1.findViewById(R.id.btnCell)), activity::onBackPressed);
        await(() -> "s1".equals(bob.sound) && top() instanceof SettingsScreen);
        closedBeforeTheAnswer(() -> tap(rows, 2), activity::onBackPressed);
        await(() -> bob.notification && top() instanceof DetailScreen);

        // The app goes on: a new name is saved and shown.
        menu(R.id.action_setting);
        tap(view(R.id.rvList), 0);
        ((EditText) dialogView(R.id.etName)).setText("Rob");
        click(dialogView(R.id.btnDone));
        await(() -> "Rob".equals(bob.name) && "Rob".equals(((Toolbar) view(R.id.toolbar)).getTitle().toString()));
    }
}
