/*
 * Hosts the app's fragment screens and starts app-wide services when created: the Facebook SDK, a
 * receiver for GCM registration, the PayPal service, a Google API location client and, if
 * configured, a Bluetooth Eddystone URL beacon. The location path runs onStart connect, then
 * onConnected, then requestLocationPermission, then updateLocation, either at once or after
 * permission result 102 arrives. onStart also decides, from the "config" document and the login
 * preference, whether to load activity data, check expired contacts and resend stored payments.
 * Activity results and permission code 101 are handed to the last visible fragment, and
 * syncContacts writes server contacts into the device address book.
 */
package com.green.dog.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.KeyValue;
import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.params.order.OrderParams;
import com.green.dog.AppLogic.params.phone.PhoneParams;
import com.green.dog.AppLogic.params.activity.ActivityParams;
import com.green.dog.R;
import com.green.dog.UI.addcontact.AddContactFragment;
import com.green.dog.UI.home.HomeFragment;
import com.green.dog.UI.home.HomeFragmentImpl;
import com.green.dog.UI.intro.IntroFragment;
import com.green.dog.UI.intro.IntroFragmentImpl;
import com.green.dog.UI.login.LoginFragment;
import com.green.dog.UI.loginrrss.LoginRrssFragment;
import com.green.dog.UI.loginrrss.LoginRrssFragmentImpl;
import com.green.dog.UI.update.UpdateFragment;
import com.green.dog.UI.update.UpdateFragmentBase;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.translation.Translator;
import com.green.dog.notification.RegistrationIntentService_;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.DebugLog;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;
import com.uriio.beacons.Beacons;
import com.uriio.beacons.model.Beacon;
import com.uriio.beacons.model.EddystoneURL;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The activity is its own connection callback and failure listener, so googleApiClient events
 * arrive in onConnected, onConnectionSuspended and onConnectionFailed below.
 */
public class MainActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Passed to CommonUtils.hideKeyboard when a back press pops a fragment.
     */
    FrameLayout container;

    /**
     * Set only when the beacon config is enabled, has a non-empty url and Bluetooth is on;
     * otherwise it stays null, which onDestroy checks.
     */
    Beacon beacon;

    /**
     * Tells the first onStart of this activity instance from later ones; it is only set inside the
     * updateVersionCode <= 6 branch.
     */
    boolean started = false;

    @App
    DogApplication app;

    /**
     * Injected preferences holding the login flag, the intro and add-contact flags and the last
     * stored coordinates.
     */
    @Pref
    UserPrefs prefs;

    public ContactRecord profile;

    /**
     * Built once in setupLocationClient, connected in onStart and disconnected in onStop.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Starts as a 0,0 placeholder so updateLocation can always log it, and is replaced only by a
     * non-null last known location.
     */
    public Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the application context rather than this activity.
        FacebookSdk.sdkInitialize(DogApplication.getApp().getApplicationContext());

        registerGcmReceiver();

        startPayPalService();

        // Must run here, before onStart, because onStart calls googleApiClient.connect() without a
        // null check.
        setupLocationClient();

        initBeacon();
    }

    /**
     * Advertising needs four conditions: the beacon document is enabled, its url is non-empty, the
     * device has a Bluetooth adapter and that adapter is on; if any fails, no beacon is made.
     */
    private void initBeacon() {

        try {

            if (Translator.getDocument("beacon").getBoolean("enabled")) {

                String url = Translator.getDocument("beacon").getString("url");

                if (url != null && !url.isEmpty()) {

                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

                    // getDefaultAdapter returns null on a device without Bluetooth, hence the null
                    // check before isEnabled.
                    if (btAdapter != null && btAdapter.isEnabled()) {

                        Beacons.initialize(this);

                        beacon = new EddystoneURL(Translator.getDocument("beacon").getString("url"));
                        // The transmit power comes from the same beacon document's "power" entry.
                        beacon.edit().setAdvertiseTxPower(Translator.getDocument("beacon").getInt("power"));
                        beacon.start();
                    }
                }
            }
        } catch (NullPointerException e) {
        }
    }

    @UiThread
    void showInitialFragment() {

        if (Translator.getDocument("config").getInt("updateVersionCode") > 6) {
            FragmentNavigator.showFragment(this, UpdateFragment.builder().build(), true, TransitionType.NONE);
        } else {

            if (prefs.userLogged().get()) {
                if (prefs.showAddContact().get()) {
                    FragmentNavigator.showFragment(this, com.green.dog.UI.addcontact.AddContactFragmentImpl.builder().withFromHome(false).withIsFree(true).build(), true, TransitionType.NONE);
                } else {
                    FragmentNavigator.showFragment(this, HomeFragmentImpl.builder().build(), true, TransitionType.NONE);
                }
            } else
                FragmentNavigator.showFragment(this, prefs.showIntro().get() ? IntroFragmentImpl.builder().build() : LoginRrssFragmentImpl.builder().build(), true, TransitionType.NONE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Receivers are registered here and removed in onPause, so broadcasts reach this activity
        // only while it is in the foreground; uiReceiver uses the global context registration,
        // registrationReceiver the local broadcast manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
        registerReceiver(uiReceiver, new IntentFilter("receive_GCM_UI"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        unregisterReceiver(uiReceiver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (beacon != null) {

            // Advertising is stopped before the beacon is deleted.
            beacon.stop();
            beacon.delete();

        }
    }

    // ===============================================
    // PAYPAL
    // ===============================================

    private void startPayPalService() {

        // The client id is read from the "apikey" document under paypal, client_id.
        String paypalClientId = Translator.getDocument("apikey").getNestedString("paypal", "client_id");
        PayPalConfiguration config = new PayPalConfiguration().a("live").b(paypalClientId);

        Intent intent = new Intent(this, PayPalService.class);
        // The configuration is handed to PayPalService as an intent extra under the key that
        // service reads.
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        startService(intent);
    }

    // ===============================================
    // Result handling
    // ===============================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only non-null, visible fragments are collected; the last one in the manager's list
        // receives the result, the same selection used for permission code 101.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        List<Fragment> filteredFragments = new ArrayList<>();

        for (Fragment mFragment : fragments) {
            if (mFragment != null) {
                if (mFragment.isVisible()) {
                    filteredFragments.add(mFragment);
                }
            }
        }

        Fragment f = filteredFragments.get(filteredFragments.size() - 1);
        f.onActivityResult(requestCode, resultCode, data);

    }

    // ==========================================================================
    // Location
    // ==========================================================================

    private void setupLocationClient() {

        // Placeholder location at 0,0 until a real fix is read.
        location = new Location("service Provider");
        location.setLatitude(0);
        location.setLongitude(0);

        // The null check keeps the client from being built twice within one instance.
        if (googleApiClient == null) {

            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location is read only after the client connects, and only through the permission check.
        requestLocationPermission();
    }

    private void updateLocation() {

        // getLastLocation may return null when no fix is known; then the previous location and the
        // stored preferences are left unchanged.
        Location loc = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        if (loc != null) {
            location = loc;
            // Coordinates are stored as floats, so only about seven significant digits survive,
            // e.g. 40.4167754 is kept as about 40.41678.
            prefs.userLat().put((float) location.getLatitude());
            prefs.userLng().put((float) location.getLongitude());
        }

        DebugLog.d("Location: " + location.getLatitude() + " - " + location.getLongitude());
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        DebugLog.d(connectionResult.getErrorMessage());
    }

    /**
     * Checks coarse location permission. If granted, the location is read at once; otherwise the
     * request is made with code 102, after a rationale dialog when Android asks for one, and the
     * answer arrives in onRequestPermissionsResult.
     */
    private void requestLocationPermission() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (result != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(Translator.translate("permission", "contactTitle"));
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setMessage(Translator.translate("permission", "contactDesc"));
                // The request is made on dismiss rather than from the OK button, which has no
                // listener, so it follows however the dialog is closed.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 102);
                    }
                });

                builder.show();

            } else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 102);

        } else
            updateLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 101 is passed to the last visible fragment, code 102 is handled here, and any other
        // code is ignored.
        switch (requestCode) {

            case 101:

                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                List<Fragment> filteredFragments = new ArrayList<>();

                for (Fragment mFragment : fragments) {
                    if (mFragment != null) {
                        if (mFragment.isVisible()) {
                            filteredFragments.add(mFragment);
                        }
                    }
                }

                Fragment f = filteredFragments.get(filteredFragments.size() - 1);
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

            case 102:

                // grantResults is empty when the request was interrupted, so both the length and
                // the first entry are checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    updateLocation();
                }

                break;
        }
    }

    @Override
    protected void onStart() {

        // Connecting here and disconnecting in onStop ties the location client to the visible
        // lifetime of the activity.
        googleApiClient.connect();

        super.onStart();

        // With updateVersionCode above 6, no data is loaded and started stays false, matching the
        // update screen shown by showInitialFragment.
        if (Translator.getDocument("config").getInt("updateVersionCode") <= 6) {

            // A later start reloads only when loadFromDeadAndBackground is set. Example:
            // loadOnlyFromDead true and loadFromDeadAndBackground false loads data on the first
            // start only.
            if (started) {

                if (prefs.userLogged().get() && Translator.getDocument("config").getNestedBoolean("activityWS", "loadFromDeadAndBackground")) {
                    loadData();
                }

            } else {

                // On the first start a logged user always gets the expiry check and the resend of
                // stored payments; only loadData depends on the two config flags.
                if (prefs.userLogged().get()) {

                    if (Translator.getDocument("config").getNestedBoolean("activityWS", "loadOnlyFromDead") || Translator.getDocument("config").getNestedBoolean("activityWS", "loadFromDeadAndBackground"))
                        loadData();

                    observeExpired();

                    restoreSavedEntries();
                }
            }

            // Set even when no user is logged in, so a login later in this instance never reaches
            // the first-start branch.
            started = true;

        }
    }

    @Override
    protected void onStop() {

        googleApiClient.disconnect();

        super.onStop();
    }

    // ===============================================
    // WebService
    // ===============================================

    @Background
    void loadData() {

        ActivityParams params = new ActivityParams(PrefsHelper.loadUserSettings(this), ContactStore.getLastUpdate());
        ApiClientInstance.getInstance(this).getActivities(params, new ActivityCallbackHandler(this));
    }

    final void updateData() {

        // User settings are reloaded from preferences for each request rather than cached.
        AccountSession user = PrefsHelper.loadUserSettings(this);
        RequestParams params = new RequestParams(user);
        ApiClientInstance.getInstance(this).update(params, new ContactsSyncCallback(this, user, this));
    }

    public void observeExpired() {
        // The server time comes back through ExpiryScheduler, which removes the contacts expired by
        // then; each leads to its own expireContact request.
        ApiClientInstance.getInstance(this).getTimestamp(new ExpiryScheduler(this));
    }

    /**
     * A null list does nothing; each phone number is logged before its request is sent.
     */
    void removeExpired(List<ContactRecord> expirated) {

        if (expirated != null) {
            for (ContactRecord contact : expirated) {
                DebugLog.d("Expirated: " + contact.getPhone());
                expireItem(contact);
            }
        }
    }

    private void expireItem(ContactRecord expirated) {

        // The expire request carries the current user and the expired contact's phone;
        // ContactsRefreshCallback handles the reply.
        AccountSession user = PrefsHelper.loadUserSettings(this);
        PhoneParams params = new PhoneParams(user, expirated.getPhone());
        ApiClientInstance.getInstance(this).expireContact(params, new ContactsRefreshCallback(this, user, this));
    }

    /**
     * Maps each display name to its numbers and writes them to the device contacts in a single
     * batch. A name with no matching contact gets a new raw contact with no account, a name row
     * and one mobile phone row per number; a name that matches gets only new mobile phone rows on
     * the found raw contact id.
     */
    public void syncContacts(HashMap<String, ArrayList<KeyValue>> contacts) {

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        for (String key : contacts.keySet()) {

            String id = findContactId(key);

            if (id == null) {

                // Name
                int rawContactIndex = ops.size();
                // Back references use the index of this insert in ops. Example: a first new name
                // with two numbers fills ops 0 to 3, all pointing back to 0; a second new name
                // then starts at index 4.
                ops.add(ContentProviderOperation
                        .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

                ops.add(
                        ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactIndex)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, key).build());

                // Number
                for (KeyValue number : contacts.get(key)) {

                    ops.add(
                            ContentProviderOperation
                                    .newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactIndex)
                                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number.getValue())
                                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
                }

            } else {

                // Each number is added as a new row; the contact's existing phone rows are not
                // read first.
                for (KeyValue number : contacts.get(key)) {

                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number.getValue());
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValues(values).build());
                }
            }
        }

        try {
            // On RemoteException or OperationApplicationException the stack trace is printed and
            // the method returns normally.
            getApplicationContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches with LIKE, so % and _ in a name act as wildcards, and SQLite's LIKE ignores case for
     * ASCII letters; returns null when nothing matches.
     */
    private String findContactId(String name) {

        String[] PROJECTION = new String[]{
                ContactsContract.Contacts.NAME_RAW_CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME,
        };
        // On Honeycomb and later the second column is DISPLAY_NAME_PRIMARY; only column 0 is read,
        // so the choice does not change the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PROJECTION = new String[]{
                    ContactsContract.Contacts.NAME_RAW_CONTACT_ID,
                    ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
            };
        }

        String[] selectionArgs = new String[]{name};


        Cursor contacts = getContentResolver()
                .query(
                        ContactsContract.Contacts.CONTENT_URI,
                        PROJECTION,
                        ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?",
                        selectionArgs,
                        null
                );

        try {

            if (contacts.moveToFirst()) {
                // Column 0 is the contact's raw contact id (the one its name comes from) in both
                // projections; only the first matching row is used.
                return contacts.getString(0);
            }


        } finally {
            // The cursor is closed in finally, so it is also closed when the early return fires.
            contacts.close();
        }

        return null;
    }

    private void restoreSavedEntries() {

        Set<String> entries = PrefsHelper.getPendingPayments(this);
        // The stored set is cleared before resending. A payment that fails again is saved again by
        // ContactsSubmitCallback, so it is kept once rather than duplicated.
        PrefsHelper.clearPendingPayments(this);

        Gson gson = new Gson();

        for (String s : entries) {

            // Each entry is a JSON object; method, order and bones must be JSON strings for the
            // casts to hold, and a missing key passes null, with bones sent as the data argument.
            HashMap<String, Object> map = gson.fromJson(s, HashMap.class);

            submitRequest((String) map.get("method"), (String) map.get("order"), (String) map.get("bones"));
        }
    }

    private void submitRequest(final String method, final String order, final String data) {

        AccountSession user = PrefsHelper.loadUserSettings(this);
        OrderParams params = new OrderParams(user, method, order, data);
        // The callback gets the same method, order and data values, so a failed payment can be
        // stored again in the same form.
        ApiClientInstance.getInstance(this).pay(params, new ContactsSubmitCallback(this, user, this, method, order, data));
    }

    // ==========================================================================
    // GCM
    // ==========================================================================

    private BroadcastReceiver uiReceiver = new SnackbarReceiver(this);

    /**
     * Created in registerGcmReceiver during onCreate, before onResume registers it again with the
     * local broadcast manager.
     */
    private BroadcastReceiver registrationReceiver;

    private void registerGcmReceiver() {

        registrationReceiver = new RegistrationReceiver(this);

        // The registration service is started only when CommonUtils.checkPlayServices passes; the
        // receiver is registered either way.
        if (CommonUtils.checkPlayServices(this)) {
            Intent intent = new Intent(this, RegistrationIntentService_.class);
            startService(intent);
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
    }

    // ==========================================================================
    // Misc
    // ==========================================================================

    @Override
    public void onBackPressed() {

        // Root screens (home, login, intro, update, social login, and add contact while
        // showAddContact is set) close the activity; any other fragment is popped after hiding the
        // keyboard, and with no fragment in the container nothing happens. Example:
        // AddContactFragment pops when showAddContact is false and finishes when it is true.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (f != null) {

            if (!(f instanceof HomeFragment) &&
                    !(f instanceof LoginFragment) &&
                    !(f instanceof IntroFragment) &&
                    !(f instanceof UpdateFragmentBase) &&
                    !(f instanceof LoginRrssFragment) &&
                    !(f instanceof AddContactFragment && prefs.showAddContact().get())) {
                CommonUtils.hideKeyboard(container);
                FragmentNavigator.popBackStackAndRefresh(this);
            } else {
                finish();
            }
        }
    }
}
