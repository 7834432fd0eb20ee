package com.green.dog.UI.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.green.dog.Waiting.await;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.AccessToken;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.database.DatabaseContentProvider;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.R;
import com.green.dog.UI.feedback.FeedbackFragment;
import com.green.dog.UI.feedback.RecommendFragment;
import com.green.dog.UI.home.HomeFragment;
import com.green.dog.UI.share.SharePhotoFragment;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.main.MainActivity;
import com.green.dog.main.MainActivity_;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.HashUtils;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import standin.StandInServer;

/** Buying bones, recommend, feedback and share, from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The application context, shared by the prefs, the content resolver and the clipboard used
     * below.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private StandInServer.Account account;
    private MainActivity activity;

    @Before
    public void loggedIn() throws Exception {
        File dir = new File("src/main/assets/TransDefault");
        // The server is started before anything in the app talks to it; the second argument stays
        // null here, while AppStartTest passes a directory in that place.
        server = new StandInServer(new File(dir, "prod_webservices.json"), null, dir);
        server.start();
        // The provider has to exist before ContactStore is used below and before the activity
        // starts, as Android would create it when the process starts.
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        // The account only exists on the server after this login-code request succeeds, so it is
        // looked up afterwards.
        AccountSession session = register("ann@x.com");
        account = server.accounts.get("ann@x.com");
        // One contact on the server and in the local store: the contacts list then shows its footer.
        StandInServer.Contact bob = new StandInServer.Contact();
        bob.phone = "+34600";
        bob.free = true;
        account.contacts.put(bob.phone, bob);
        // The local record mirrors bob: the same phone, free, and active.
        ContactRecord local = new ContactRecord("", bob.phone, true);
        local.setActive(true);
        ContactStore.saveContacts(Arrays.asList(local));
        // The session carries the server's referral code, which the recommend screen shows and the
        // test compares against.
        session.setReferral(account.referral);
        PrefsHelper.saveUserSettings(app, session);
        new UserPrefs(app).userLogged().put(true);
        new UserPrefs(app).showAddContact().put(false);
        // The generated MainActivity_ is built, not MainActivity itself.
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Fragment transactions posted during setup run only when the looper idles, so the top
        // fragment is read after this.
        idle();
        assertTrue(top() instanceof HomeFragment);
    }

    @After
    public void stop() {
        server.stop();
        // The access token and the purchase are statics that outlive a test, so each test starts
        // signed out of Facebook and with no purchase set.
        AccessToken.setCurrentAccessToken(null);
        IInAppBillingService.setPurchase(null, null, null);
    }

    private AccountSession register(String email) throws Exception {
        AccountSession session = new AccountSession(CommonUtils.buildAuthKey(email, "pw"), email, HashUtils.sha1("pw"), 0, null);
        // A one-element array lets the anonymous callback set the flag. onError leaves it false,
        // so await fails after about 5 seconds.
        boolean[] done = {false};
        ApiClientInstance.getInstance(app).requestLoginCode(new PasswordParams(session, false), new ResponseCallback() {
            public void onSuccess(ApiResponse response) {
                done[0] = true;
            }

            public void onError(ApiResponse response) {
            }
        });
        await(() -> done[0]);
        return session;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private Fragment dialog() {
        return activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_DIALOG");
    }

    /**
     * Only valid once the fragment's view exists, since getView() is null before that.
     */
    private static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger's tap on a list row (the home's slide menu rows answer only to touches). */
    private static void tap(RecyclerView list, int position) {
        // getChildAt counts attached children, so the position matches the adapter position only
        // while the list is not scrolled.
        View row = list.getChildAt(position);
        // The middle of the row in the list's coordinates, because getX and getY are relative to
        // the parent.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart read as a tap, not a drag or a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private Fragment openFromMenu(int position) {
        tap(view(top(), R.id.rvMenu), position);
        return top();
    }

    /** Taps a payment row; the started sheet (PayPal's or Play's) answers and its result comes back. */
    private void pay(RecyclerView rows, int position) throws Exception {
        tap(rows, position);
        // This takes the started intent off the queue, so every tap that goes through pay must
        // start exactly one activity.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only create() runs, so the sheet's result must already be set by the end of its
        // onCreate.
        Activity sheet = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).create().get();
        // Hands the sheet's result code and intent back to the activity as the answer to that same
        // request.
        shadowOf(activity).receiveResult(started, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        idle();
    }

    @Test
    public void bonesArePaidThroughPayPalOnlyWhenTheServerVerifiesTheOrder() throws Exception {
        view(top(), R.id.btnBuy).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) dialog();
        assertEquals("Buy bones", text(dialog.getView(), R.id.tvTitle));
        RecyclerView rows = view(dialog, R.id.rvList);
        // Row 0 is only a title row: tapping it starts no sheet, so it is never passed to pay.
        assertEquals(3, rows.getAdapter().getItemCount());
        tap(rows, 0);
        assertEquals("10 bones", text(rows.getChildAt(0), R.id.tvTitle));

        // Row 1 is the PayPal sheet and row 2 is Play's. With no payment and no purchase set, both
        // come back empty.
        pay(rows, 1);
        pay(rows, 2);
        // BillingClientTest uses the same purchase and signature, and there they fail the app's
        // key; here they leave nothing pending and show no alert.
        IInAppBillingService.setPurchase("{\"orderId\":\"GPA.1\",\"productId\":\"bones10\",\"purchaseToken\":\"t\"}", "c2ln", "t");
        pay(rows, 2);
        assertTrue(PrefsHelper.getPendingPayments(app).isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PaymentActivity.setPayment("PAY-1");
        // The server does not verify PAY-1, so it stays pending for a later resend and an alert
        // says so.
        pay(rows, 1);
        // Registration happens on another thread, so the pending entry is awaited rather than read
        // at once.
        await(() -> !PrefsHelper.getPendingPayments(app).isEmpty());
        assertTrue(PrefsHelper.getPendingPayments(app).iterator().next().contains("PAY-1"));
        assertEquals("The payment could not be registered. It will be sent again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Only an order the server has verified credits bones: PAY-2 is worth 10.
        server.verifyOrder("PAY-2", 10);
        PaymentActivity.setPayment("PAY-2");
        pay(rows, 1);
        // The buy dialog closes once the payment is registered.
        await(() -> dialog.getDialog() == null);
        assertEquals(10, account.bones);
        // The saved session in the raw prefs also carries the new count of bones.
        assertTrue(app.getSharedPreferences("MyPrefs", 0).getString("userSetting", "").contains("\"bones\":10"));
    }

    @Test
    public void recommendCopiesAndSharesTheCodeAndListsGuests() throws Exception {
        // Left before the guests arrive: the screen opens again as before.
        synchronized (server) {
            openFromMenu(0);
            activity.onBackPressed();
            idle();
        }
        Fragment recommend = openFromMenu(0);
        assertTrue(recommend instanceof RecommendFragment);
        // Child 0 of the pager is the invite page, and child 1 is the guests page.
        Fragment invite = recommend.getChildFragmentManager().getFragments().get(0);
        assertEquals(account.referral, text(invite.getView(), R.id.etCode));

        view(invite, R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(account.referral, clipboard.getPrimaryClip().getItemAt(0).getText());
        view(invite, R.id.btnDone).performClick();
        // This takes the share intent off the queue.
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Join me on the app with my code " + account.referral, shared.getStringExtra(Intent.EXTRA_TEXT));

        // The guests tab, the pager's second page, asked the server for the referrals: none yet,
        // then one guest when the screen opens again.
        assertEquals("No bones yet", firstGuest(recommend));
        // The guest is linked after the first listing; the guests page only shows the guest after
        // the screen opens again.
        register("guest@x.com");
        StandInServer.Account guest = server.accounts.get("guest@x.com");
        // The link to ann is set directly on the server's state.
        guest.referredBy = account.id;
        activity.onBackPressed();
        idle();
        assertEquals("Bone earned from guest " + guest.id, firstGuest(openFromMenu(0)));
    }

    private String firstGuest(Fragment recommend) throws Exception {
        RecyclerView list = view(recommend.getChildFragmentManager().getFragments().get(1), R.id.rvList);
        // Either answer is a single row, the empty notice or the guest, so a count of 1 fits both.
        // The idle afterwards binds the row before it is read.
        await(() -> list.getAdapter().getItemCount() == 1);
        idle();
        return text(list.getChildAt(0), R.id.tvTitle);
    }

    @Test
    public void feedbackNeedsTextAndReachesTheServer() throws Exception {
        Fragment feedback = openFromMenu(1);
        assertTrue(feedback instanceof FeedbackFragment);
        // With empty text, sending is refused before anything goes to the server.
        view(feedback, R.id.btnDone).performClick();
        assertEquals("Write some text before sending.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        view(feedback, R.id.etYear).performClick();
        idle();
        ((NumberPicker) view(dialog(), R.id.numberPicker)).setValue(1990);
        view(dialog(), R.id.btnDone).performClick();
        idle();
        assertEquals("1990", text(feedback.getView(), R.id.etYear));
        // The year is saved to the prefs as soon as it is picked, before feedback is sent.
        assertEquals(1990, (int) new UserPrefs(app).userYear().get());
        view(feedback, R.id.radioWoman).performClick();
        ((TextView) view(feedback, R.id.etText)).setText("Nice app");
        // The counter reads 392 once the 8 characters of "Nice app" are in.
        assertEquals("392", text(feedback.getView(), R.id.tvCount));

        view(feedback, R.id.btnDone).performClick();
        // Sending happens off the main thread; the home comes back once the server has answered.
        await(() -> top() instanceof HomeFragment);
        assertEquals(Arrays.asList("Nice app"), account.feedback);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotIsSharedOnFacebookAndTheToastTellsTheResult() throws Exception {
        // The menu opens from the toolbar's menu button; the screenshot shows the home without it
        // (the toolbar's green at the top left, where the open menu is white).
        Toolbar toolbar = view(top(), R.id.toolbar);
        // The menu button has no id of its own, so it is found by its type.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides as frames are drawn: a second passes, then one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Advances the drawer by one frame.
        view(top(), R.id.drawerLayout).computeScroll();
        assertTrue(openFromMenu(2) instanceof SharePhotoFragment);
        Bitmap shot = ((BitmapDrawable) ((ImageView) view(top(), R.id.imgScreenshot)).getDrawable()).getBitmap();
        assertEquals(0xFF2E7D32, shot.getPixel(5, 5));

        // Nobody signed in to Facebook: refused, and the button works again.
        View share = view(top(), R.id.btnShare);
        share.performClick();
        idle();
        // The refusal leaves the share screen open and the button enabled again.
        assertEquals("ErrorStand-in: nobody is signed in to Facebook", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isEnabled() && top() instanceof SharePhotoFragment);

        // Any current token counts as being signed in here.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "1", new HashSet<String>(), new Date()));
        share.performClick();
        await(() -> top() instanceof HomeFragment);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
    }
}
