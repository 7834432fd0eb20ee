package com.green.dog.UI.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.database.DatabaseContentProvider;
import com.green.dog.R;
import com.green.dog.Waiting;
import com.green.dog.UI.addcontact.AddContactFragment;
import com.green.dog.UI.detail.DetailScreen;
import com.green.dog.UI.home.HomeFragment;
import com.green.dog.UI.intro.IntroFragment;
import com.green.dog.UI.loginrrss.LoginRrssFragment;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.main.MainActivity;
import com.green.dog.main.MainActivity_;
import com.green.dog.translation.Translator;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The intro, social login, email login and password recovery, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String EMAIL = "ann@example.com";
    /**
     * Saved so the time zone can be restored; one test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private StandInServer server;
    private Context app;
    private ActivityController<MainActivity_> controller;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("src/main/assets/TransDefault/prod_webservices.json"), null, new File("src/main/assets/TransDefault"));
        server.start();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
    }

    /**
     * The failure flags, the access token and the default zone are static, so they would otherwise
     * carry into the next test.
     */
    @After
    public void stopServer() {
        server.stop();
        TwitterAuthClient.setFailure(false);
        FacebookSdk.setFailure(false);
        AccessToken.setCurrentAccessToken(null);
        TimeZone.setDefault(zone);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        Waiting.await(server, done);
    }

    /**
     * Callers idle before this.
     */
    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private void start(boolean intro) {
        // Set before the activity is built, because the start reads it to choose the first screen.
        new UserPrefs(app).showIntro().put(intro);
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** Email login (reached through the intro and Skip in a new start when restart) with these fields. */
    private View login(boolean restart, String email, String pass) {
        // A null root means a fresh start; otherwise the fields on the current email login are
        // refilled.
        View root = activity == null || restart ? null : activity.getWindow().getDecorView();
        if (root == null) {
            start(true);
            root = activity.getWindow().getDecorView();
            ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(2, false);
            click(root, R.id.btnBegin);
            click(root, R.id.btnSkip);
        }
        text(root, R.id.etEmail).setText(email);
        text(root, R.id.etPass).setText(pass);
        click(root, R.id.btnBegin);
        return root;
    }

    private static void assertAlert(String key) {
        assertEquals(Translator.translate("error", key), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissed so that a later wait for a showing alert cannot be met by this one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** An account made by a first login, then given one watched contact on the server. */
    private StandInServer.Account accountWithContact() throws Exception {
        login(true, EMAIL, "pw");
        await(() -> top() instanceof AddContactFragment);
        StandInServer.Contact bob = new StandInServer.Contact();
        bob.name = "Bob";
        bob.phone = "+34600";
        // The server's threads use the accounts map, so it is changed under the server's lock.
        synchronized (server) {
            server.accounts.get(EMAIL).contacts.put(bob.phone, bob);
        }
        // The next start shows the login again.
        new UserPrefs(app).userLogged().put(false);
        return server.accounts.get(EMAIL);
    }

    @Test
    public void introBeginsOnTheLastPageAndOpensSocialLogin() {
        start(true);
        assertTrue(top() instanceof IntroFragment);
        View root = activity.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(root.findViewById(R.id.btnBegin).isEnabled());
        pager.setCurrentItem(2, false);
        assertTrue(root.findViewById(R.id.btnBegin).isEnabled());
        click(root, R.id.btnBegin);
        assertTrue(top() instanceof LoginRrssFragment);
        assertFalse(new UserPrefs(app).showIntro().get());
    }

    /** Refused first (stays), then allowed: sends the client info and opens the email login. */
    private Map<String, String> signIn(int button, Runnable allow, int sent) throws Exception {
        start(false);
        click(activity.getWindow().getDecorView(), button);
        assertTrue(top() instanceof LoginRrssFragment);
        allow.run();
        click(activity.getWindow().getDecorView(), button);
        assertTrue(top() instanceof LoginFragment);
        // sent is the number of client infos expected after this sign-in; for example, the second
        // call passes 2 and reads index 1.
        await(() -> server.clientInfos.size() == sent);
        return server.clientInfos.get(sent - 1);
    }

    @Test
    public void socialSignInSendsClientInfoAndOpensEmailLogin() throws Exception {
        // The first Twitter attempt fails, so the screen must stay on the social login.
        TwitterAuthClient.setFailure(true);
        Map<String, String> info = signIn(R.id.btnTwitter, () -> TwitterAuthClient.setFailure(false), 1);
        assertEquals("TW", info.get("network"));
        FacebookSdk.setFailure(true);
        info = signIn(R.id.btnFacebook, () -> FacebookSdk.setFailure(false), 2);
        assertEquals("FB", info.get("network"));
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
    }

    @Test
    public void emailLoginRefusesBadInputAndANewAccountOpensAddContact() throws Exception {
        login(true, "", "pw");
        assertAlert("emptyLogin");
        login(false, "ann.example.com", "pw");
        assertAlert("emailBadFormat");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        login(false, EMAIL, "pw");
        assertAlert("noInternet");
        // No request reached the server.
        assertTrue(server.accounts.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        login(false, EMAIL, "pw");
        await(() -> top() instanceof AddContactFragment);
        assertTrue(new UserPrefs(app).userLogged().get());
        assertEquals(EMAIL, PrefsHelper.loadUserSettings(app).getEmail());
    }

    @Test
    public void loginAnswersAfterTheAppStoppedOrClosed() throws Exception {
        // Stopped (the home key) while the server answers: the new account's screen shows on return.
        synchronized (server) {
            // The server's lock is held so its answer cannot be handled before the activity has
            // stopped.
            login(true, EMAIL, "pw");
            controller.pause().stop();
        }
        // The login still completes in the background while the activity is stopped.
        await(() -> new UserPrefs(app).userLogged().get());
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof AddContactFragment);

        // Closed while the server answers: the next start logs in as usual.
        new UserPrefs(app).userLogged().put(false);
        synchronized (server) {
            login(true, EMAIL, "bad");
            // Destroyed before the server can answer the wrong password.
            controller.pause().stop().destroy();
        }
        login(true, EMAIL, "pw");
        await(() -> top() instanceof AddContactFragment);
    }

    @Test
    public void wrongPasswordShowsTheLockAndTheRightOneOpensHome() throws Exception {
        StandInServer.Account account = accountWithContact();
        UserPrefs prefs = new UserPrefs(app);
        prefs.gcmToken().put("push-token");
        prefs.gcmToServer().put(true);
        View root = login(true, EMAIL, "bad");
        await(() -> root.findViewById(R.id.btnRemember).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_login_pass_red, shadowOf(text(root, R.id.etPass).getCompoundDrawables()[0]).getCreatedFromResId());
        // A wrong password clears the field.
        assertEquals("", text(root, R.id.etPass).getText().toString());

        // Presence alarms are set only within the configured hours (9-22): make it noon here.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // For example, with a UTC hour of 15 the zone is GMT-3, so it is 12:00 here; the offset
        // ranges from +12 to -11.
        login(false, EMAIL, "pw");
        await(() -> top() instanceof HomeFragment);
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(prefs.userLogged().get() && !prefs.showAddContact().get() && !prefs.showCodeInvite().get());
        assertEquals(account.referral, PrefsHelper.loadUserSettings(app).getReferralCode());
        assertEquals("+34600", ContactStore.getContacts().get(0).getPhone());
        // The stored push token reaches the account after login.
        await(() -> "push-token".equals(account.token));

        // In this session a contact's detail opens (its row follows the free-contact header) and
        // back returns to home.
        ((RecyclerView) top().getView().findViewById(R.id.rvList)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof DetailScreen);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void recoveryAsksForACodeAndTheCodeConfirmsTheNewPassword() throws Exception {
        StandInServer.Account account = accountWithContact();
        // Kept to show that the password changes only once the code is confirmed.
        String oldPass = account.pass;
        View login = login(true, EMAIL, "bad");
        await(() -> login.findViewById(R.id.btnRemember).getVisibility() == View.VISIBLE);
        // Closed while the server answers, at each step; the recovery then starts again.
        click(login, R.id.btnRemember);
        View closed = activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_DIALOG").getView();
        text(closed, R.id.etPass).setText("new");
        // Held across done and close, so the dialog closes before the server answers.
        synchronized (server) {
            click(closed, R.id.btnDonePass);
            click(closed, R.id.btnClosePass);
        }
        click(login, R.id.btnRemember);
        View reopened = activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_DIALOG").getView();
        text(reopened, R.id.etPass).setText("new");
        click(reopened, R.id.btnDonePass);
        await(() -> reopened.findViewById(R.id.llContentCode).getVisibility() == View.VISIBLE);
        text(reopened, R.id.etCode).setText("bad");
        synchronized (server) {
            click(reopened, R.id.btnDoneCode);
            click(reopened, R.id.btnCloseCode);
        }

        click(login, R.id.btnRemember);
        View root = activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_DIALOG").getView();
        click(root, R.id.btnDonePass);
        assertAlert("emptyRememberPass");
        text(root, R.id.etPass).setText("new");
        click(root, R.id.btnDonePass);
        // The code step appears only after the server answers the new password.
        await(() -> root.findViewById(R.id.llContentCode).getVisibility() == View.VISIBLE);

        click(root, R.id.btnDoneCode);
        assertAlert("emptyRememberCode");
        text(root, R.id.etCode).setText("bad");
        click(root, R.id.btnDoneCode);
        // The code check is answered asynchronously.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertAlert("rememberCodeBad");
        assertEquals(R.drawable.ic_recoverpass_red, shadowOf(text(root, R.id.etCode).getCompoundDrawables()[0]).getCreatedFromResId());

        // Read under the lock because the server's threads set the code and the password.
        synchronized (server) {
            assertEquals(oldPass, account.pass);
            text(root, R.id.etCode).setText(account.loginCode);
        }
        click(root, R.id.btnDoneCode);
        // A confirmed code is cleared and the new password is stored.
        await(() -> account.loginCode == null && !oldPass.equals(account.pass));
        click(root, R.id.btnCloseCode);
        login(false, EMAIL, "new");
        await(() -> top() instanceof HomeFragment);
    }
}
