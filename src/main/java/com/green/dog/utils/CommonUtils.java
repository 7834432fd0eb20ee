package com.green.dog.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Small helpers shared by the screens: main-thread posting, alerts, keyboard, network and
 * Play-services checks, the auth key and day boundaries.
 */
public class CommonUtils {

    public static void postToMainThread(Runnable runnable) {
        // Makes a new Handler on each call. post always queues the task, even when called from the
        // main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A message with one button that closes it.
     */
    public static void showAlert(Context context, String message, String okText) {
        // A null context shows nothing rather than throwing.
        if (context == null) {
            return;
        }
        // The context has to be able to host a window, such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .show();
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's token still points at the same window.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    /**
     * The key that identifies an account to the API server: SHA-1 of the lower-cased e-mail, ":"
     * and the password.
     */
    public static String buildAuthKey(String email, String password) {
        return HashUtils.sha1(email.trim().toLowerCase() + ":" + password);
    }

    /**
     * Start and end of the given date's day (local time), in seconds: midnight and the next
     * midnight.
     */
    public static List<Long> getDayBoundaries(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        // Zeroing the time fields gives local midnight of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        List<Long> boundaries = new ArrayList<>();
        // Whole seconds, truncated from milliseconds.
        boundaries.add(calendar.getTimeInMillis() / 1000);
        // Adds a calendar day, not 86400 s, so 23- and 25-hour days still end at the next
        // midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        boundaries.add(calendar.getTimeInMillis() / 1000);
        return boundaries;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean checkPlayServices(Activity activity) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // Any code other than SUCCESS returns false and only logs, with no dialog.
        if (resultCode != ConnectionResult.SUCCESS) {
            DebugLog.logError("Play services unavailable: " + resultCode);
            return false;
        }
        return true;
    }
}
