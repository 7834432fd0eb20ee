package com.green.dog.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.green.dog.R;
import com.green.dog.UI.intro.IntroFragment;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.Refreshable;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.terms.TermsFragment;
import com.green.dog.UI.terms.TermsScreen;
import com.green.dog.config.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import standin.StandInServer;

/** The back key, result and permission forwarding, and location, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {

    /** A pushed (non-root) screen that records what reaches it. */
    public static class ProbeScreen extends Fragment implements Refreshable {
        /**
         * resultCode and permissionCode hold request codes, not results.
         */
        int refreshes, resultCode, permissionCode;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void refresh() {
            refreshes++;
        }

        @Override
        public void onActivityResult(int requestCode, int result, Intent data) {
            // Stores the request code so the test can match the code it passed to the activity.
            resultCode = requestCode;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grants) {
            permissionCode = requestCode;
        }
    }

    private StandInServer server;

    @Before
    public void startServers() throws Exception {
        server = new StandInServer(new File("src/main/assets/TransDefault/prod_webservices.json"), null, new File("src/main/assets/TransDefault"));
        server.start();
    }

    @After
    public void stopServers() {
        server.stop();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Runs the work posted during start-up (root screen, permission request) before the test
        // looks.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static ProbeScreen push(MainActivity activity) {
        ProbeScreen probe = new ProbeScreen();
        FragmentNavigator.showFragment(activity, probe, false, TransitionType.NONE);
        idle();
        return probe;
    }

    @Test
    public void backPopsPushedScreensAndClosesOnRoot() {
        MainActivity activity = start();
        ProbeScreen probe = push(activity);
        FragmentNavigator.showFragment(activity, TermsScreen.builder().build(), false, TransitionType.SLIDE_UP);
        idle();
        // The terms screen now sits above the probe.
        assertTrue(top(activity) instanceof TermsFragment);

        activity.onBackPressed();
        idle();
        assertTrue(top(activity) == probe);
        // Coming back to the probe calls refresh once, through Refreshable.
        assertEquals(1, probe.refreshes);
        activity.onBackPressed();
        idle();
        assertTrue(top(activity) instanceof IntroFragment);
        // Backing onto the root intro screen keeps the activity open.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Only back on the root finishes it. finish() marks the activity at once, so no idle is
        // needed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsAndContactsPermissionReachTheVisibleScreen() {
        MainActivity activity = start();
        ProbeScreen probe = push(activity);

        // There is no idle between these calls and the asserts. Both must reach the visible screen
        // synchronously.
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent());
        // 101 is the request code the probe must see, sent with the contacts permissions.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(7, probe.resultCode);
        assertEquals(101, probe.permissionCode);
    }

    @Test
    public void locationIsAskedThenKeptAndStored() {
        Context app = RuntimeEnvironment.getApplication();
        // Set before start so a fix exists once permission is granted.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4168);
        fix.setLongitude(-3.7038);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        MainActivity activity = start();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Start asks for coarse location with request code 102.
        assertEquals(102, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        // Without the permission the location stays at latitude 0.
        assertEquals(0, activity.location.getLatitude(), 0);

        // The later permission check sees this shadow grant. The result call alone grants nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(102, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(40.4168, activity.location.getLatitude(), 1e-6);
        assertEquals(-3.7038, activity.location.getLongitude(), 1e-6);
        UserPrefs prefs = new UserPrefs(activity);
        // Preferences keep floats, hence the looser 1e-4 tolerance.
        assertEquals(40.4168f, prefs.userLat().get(), 1e-4f);
        assertEquals(-3.7038f, prefs.userLng().get(), 1e-4f);
    }
}
