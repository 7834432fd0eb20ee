package com.green.dog.UI.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.green.dog.Waiting.await;

import android.content.Intent;
import android.os.*;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import com.activeandroid.ActiveAndroid;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.database.*;
import com.green.dog.AppLogic.model.*;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.R;
import com.green.dog.UI.addcontact.AddContactFragment;
import com.green.dog.UI.detail.DetailFragment;
import com.green.dog.UI.feedback.*;
import com.green.dog.UI.payment.PaymentDialog;
import com.green.dog.UI.share.SharePhotoFragment;
import com.green.dog.UI.timeline.BaseGraphicFragment;
import com.green.dog.UI.terms.TermsFragment;
import com.green.dog.UI.update.UpdateFragmentBase;
import com.green.dog.config.*;
import com.green.dog.main.*;
import com.green.dog.translation.Translator;
import com.green.dog.utils.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import standin.StandInServer;

/** The terms, update, home, contacts-list and timeline screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String EMAIL = "ann@example.com";
    private static final File ASSETS = new File("src/main/assets/TransDefault");
    private StandInServer server;
    private MainActivity activity;

    private void startServer(File translations) throws Exception {
        server = new StandInServer(new File(ASSETS, "prod_webservices.json"), null, translations);
        server.start();
    }

    /**
     * Every test must start the server, because this dereferences it without a null check.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
    }

    /**
     * Idles first so that pending fragment transactions are committed; otherwise the previous
     * screen would still be found.
     */
    private Fragment top() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A null root gives null instead of throwing, so await conditions can poll rows that are not
     * yet laid out.
     */
    private static String text(View root, int id) {
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    private String tab(int index) {
        return ((TabLayout) find(R.id.tabLayout)).getTabAt(index).getText().toString();
    }

    /** A logged-in start (as the email login leaves it) with Bob watched, paid for three more days. */
    private ContactRecord loggedInWithBob() throws Exception {
        startServer(ASSETS);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        // Built as the email login builds it: the auth key from the email and password, and the
        // password stored as its SHA-1.
        AccountSession session = new AccountSession(CommonUtils.buildAuthKey(EMAIL, "pw"), EMAIL, HashUtils.sha1("pw"), 0, null);
        ApiClientInstance.getInstance(app).requestLoginCode(new PasswordParams(session, false), null);
        // The server's threads add the account, so the map is read under the server's lock.
        await(() -> {
            synchronized (server) {
                return server.accounts.containsKey(EMAIL);
            }
        });
        PrefsHelper.saveUserSettings(app, session);
        UserPrefs prefs = new UserPrefs(app);
        prefs.userLogged().put(true);
        // Without this, the start opens the add-contact screen instead of home.
        prefs.showAddContact().put(false);
        server.advance(-10 * 86400); // the server's clock, not the device's, counts the days left
        ContactRecord bob = new ContactRecord("Bob", "+34600", false);
        bob.setActive(true);
        bob.setColor("4CAF50");
        // The extra hour keeps the count at whole days while the test runs: 3 × 86400 + 3600 =
        // 262800 s reads as "3 days left".
        bob.setExpiration(server.now() + 3 * 86400 + 3600);
        ContactStore.saveContacts(Arrays.asList(bob));
        return bob;
    }

    @Test
    public void termsShowPrivacyAndConditionsTabs() throws Exception {
        startServer(ASSETS);
        new UserPrefs(RuntimeEnvironment.getApplication()).showIntro().put(false);
        start();
        click(find(R.id.btnSkip));
        click(find(R.id.btnPolicy));
        assertTrue(top() instanceof TermsFragment);
        assertEquals("Privacy", tab(0));
        assertEquals("Terms", tab(1));
        // Compared with the translation so that text edits in the served files don't break the
        // test.
        assertEquals(Translator.translate("pp", "privacity"), pageText(0));
        assertEquals(Translator.translate("pp", "condition"), pageText(1));
    }

    /**
     * Relies on the pager holding both pages as children in page order; a page it has not created
     * gives null.
     */
    private String pageText(int page) {
        return text(((ViewGroup) find(R.id.viewPager)).getChildAt(page), R.id.tvDescription);
    }

    /** The translation server has a newer config asking for an update: the app fetches it as it starts. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void updateRequiredShowsTextAndOpensTheUpdateLink() throws Exception {
        File served = Files.createTempDirectory("trans").toFile();
        // Each entry is a file, a key and a new value; for example, prod_version.json is rewritten
        // with "config": 2, so the served config is newer than the bundled one.
        for (String[] change : new String[][]{{"version", "config", "2"}, {"config", "updateVersionCode", "7"}}) {
            File file = new File(ASSETS, "prod_" + change[0] + ".json");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()))).put(change[1], Integer.parseInt(change[2]));
            Files.write(new File(served, file.getName()).toPath(), json.toString().getBytes());
        }
        startServer(served);

        // With the lazy application, it is created only here, after the server serves the changed
        // files, so its startup fetch sees them.
        RuntimeEnvironment.getApplication();
        await(() -> {
            try {
                // The document throws while it is being reloaded, which counts as not yet loaded.
                return Translator.getDocument("config").getInt("updateVersionCode") == 7;
            } catch (RuntimeException reloading) {
                return false;
            }
        });
        start();
        assertTrue(top() instanceof UpdateFragmentBase);
        assertEquals(Translator.translate("update", "desc"), text(R.id.tvDesc));
        click(find(R.id.btnUpdate));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://api.greendog.test/download", opened.getDataString());
    }

    @Test
    public void homeHoldsBothTabsAndItsMenuOpensRecommendFeedbackAndShare() throws Exception {
        loggedInWithBob();
        start();
        assertTrue(top() instanceof HomeFragment);
        assertEquals("Contacts", tab(0));
        assertEquals("Timeline", tab(1));
        RecyclerView menu = find(R.id.rvMenu);
        Class<?>[] opened = {RecommendFragment.class, FeedbackFragment.class, SharePhotoFragment.class};
        for (int row = 0; row < opened.length; row++) {
            // The menu is rebuilt after each back, so the row count is checked on every pass.
            assertEquals(3, menu.getChildCount());
            View item = menu.getChildAt(row);
            // A real down and up 50 ms apart at the row's centre, so the RecyclerView's touch
            // handling picks the row.
            float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            assertTrue(top().getClass().getName(), opened[row].isInstance(top()));
            back();
            assertTrue(top() instanceof HomeFragment);
        }
    }

    @Test
    public void contactsListShowsWatchedContactsAndItsRowsOpenTheirScreens() throws Exception {
        loggedInWithBob();
        start();
        RecyclerView list = find(R.id.rvList);
        // Header (the free contact is unused), Bob, footer.
        await(() -> list.getAdapter().getItemCount() == 3 && "3 days left".equals(text(row(list, 1), R.id.tvStatus)));
        // The app stores the server's clock, which is ten days behind the device's, within a
        // minute.
        assertEquals(server.now(), new UserPrefs(activity).timestamp().get(), 60);
        assertEquals("Free", text(row(list, 0), R.id.tvTitle));
        assertEquals("Bob", text(row(list, 1), R.id.tvName));
        click(row(list, 1));
        assertTrue(top() instanceof DetailFragment);
        assertEquals("+34600", activity.profile.getPhone());
        back();
        click(row(list, 2).findViewById(R.id.btnAddContact));
        assertTrue(top() instanceof AddContactFragment);
        back();
        click(row(list, 2).findViewById(R.id.btnBuy));
        // Dialogs are added by tag, not into the fragment container.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_DIALOG") instanceof PaymentDialog);
    }

    /**
     * Null when the row is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    @Test
    public void timelineShowsTodaysEventsAndItsPopupOpensTheDetail() throws Exception {
        ContactRecord bob = loggedInWithBob();
        // Seconds: the start of today plus 10 h.
        long tenAm = CommonUtils.getDayBoundaries(new java.sql.Date(System.currentTimeMillis())).get(0) + 10 * 3600;
        ContactStore.saveEvents(Arrays.asList(new CallEvent(bob.getPhone(), Direction.IN, tenAm),
                new CallEvent(bob.getPhone(), Direction.OUT, tenAm + 125)));
        start();
        ((TabLayout) find(R.id.tabLayout)).getTabAt(1).select();
        LinearLayout grid = find(R.id.llContentContact);
        await(() -> grid.getChildCount() == 2); // the minute column, then Bob's
        ViewGroup bobColumn = (ViewGroup) grid.getChildAt(1);

        click(bobColumn.getChildAt(0).findViewById(R.id.imgAnalytic));
        assertEquals("Bob", text(R.id.tvDetailName));
        assertEquals("2 min 5 s", text(R.id.tvDetailDuration));

        // Another day on request: the toolbar's calendar loads yesterday.
        ContactStore.saveEvents(Arrays.asList(new CallEvent(bob.getPhone(), Direction.IN, tenAm - 86400),
                new CallEvent(bob.getPhone(), Direction.OUT, tenAm - 86400 + 60)));
        ((Toolbar) find(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_calendar, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Idled before this, so the dialog fragment and its view exist.
        CalendarView calendar = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_DIALOG")).getDialog().findViewById(R.id.calendarView);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The listener the dialog registered, reached through the platform's private fields and
        // called directly; the field names depend on the Android version the test runs on.
        CalendarView.OnDateChangeListener pick = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        pick.onSelectedDayChange(calendar, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // The grid is rebuilt for yesterday: the minute column again, then Bob's.
        await(() -> grid.getChildCount() == 2);
        click(((ViewGroup) grid.getChildAt(1)).getChildAt(0).findViewById(R.id.imgAnalytic));
        // In and out 60 s apart.
        assertEquals("1 min 0 s", text(R.id.tvDetailDuration));
        // The popup's row holding the name opens the contact's detail.
        click((View) find(R.id.tvDetailName).getParent().getParent());
        assertTrue(top() instanceof DetailFragment);
        assertEquals("+34600", activity.profile.getPhone());
    }

    /** Home closed while the timeline's worker waits for the store: the load ends quietly. */
    @Test
    public void timelineLoadEndsQuietlyWhenHomeClosesFirst() throws Exception {
        ContactRecord bob = loggedInWithBob();
        // One minute ago, in seconds.
        ContactStore.saveEvents(Arrays.asList(new CallEvent(bob.getPhone(), Direction.IN, System.currentTimeMillis() / 1000 - 60)));
        ActiveAndroid.beginTransaction(); // the worker's read waits until it ends
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        Thread[] worker = {null};
        // The worker is the thread whose stack passes through the timeline fragment.
        await(() -> (worker[0] = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> Arrays.toString(t.getStackTrace()).contains(BaseGraphicFragment.class.getName()))
                .findFirst().orElse(null)) != null);
        Throwable[] crash = {null};
        // A crash on the worker would otherwise not fail the test.
        worker[0].setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        back();
        // Home and the activity are gone before the store lets the worker's read go on.
        controller.pause().stop().destroy();
        ActiveAndroid.endTransaction();
        // Bounded, so a worker that never ends cannot hang the test.
        worker[0].join(5000);
        // Runs anything the worker posted back to the main thread.
        idle();
        assertNull(crash[0]);
    }

    /** Carla was online since before the day began and went offline in the minute Bob went offline. */
    @Test
    public void timelineCellsOfAnOfflineWithNoOnlineBeforeIt() throws Exception {
        ContactRecord bob = loggedInWithBob();
        ContactRecord carla = new ContactRecord("Carla", "+34611", false);
        carla.setActive(true);
        carla.setColor("4CAF50");
        carla.setExpiration(bob.getExpiration() - 60);
        ContactStore.saveContacts(Arrays.asList(carla));
        long tenAm = CommonUtils.getDayBoundaries(new java.sql.Date(System.currentTimeMillis())).get(0) + 10 * 3600;
        ContactStore.saveEvents(Arrays.asList(new CallEvent(bob.getPhone(), Direction.IN, tenAm),
                new CallEvent(bob.getPhone(), Direction.OUT, tenAm + 125), new CallEvent(carla.getPhone(), Direction.OUT, tenAm + 125)));
        start();
        ((TabLayout) find(R.id.tabLayout)).getTabAt(1).select();
        LinearLayout grid = find(R.id.llContentContact);
        await(() -> grid.getChildCount() == 3); // the minute column, Bob's, Carla's
        ViewGroup carlaColumn = (ViewGroup) grid.getChildAt(2);

        // Her offline at 10:02, then the blank 10:00 below it.
        click(carlaColumn.getChildAt(0).findViewById(R.id.imgAnalytic));
        assertEquals("Carla", text(R.id.tvDetailName));
        // An offline with no online before it shows this text instead of a duration.
        assertEquals(Translator.translate("detail", "minorSeg"), text(R.id.tvDetailDuration));
        click(carlaColumn.getChildAt(1).findViewById(R.id.imgAnalytic));
        // The blank cell opens no popup.
        assertNull(find(R.id.tvDetailName));
    }
}
