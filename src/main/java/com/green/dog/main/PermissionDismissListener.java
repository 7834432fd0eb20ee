/*
 * Requests coarse location permission whenever a dialog is dismissed, however it was closed. The
 * result comes back to the activity's onRequestPermissionsResult with request code 102.
 */
package com.green.dog.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

class PermissionDismissListener implements DialogInterface.OnDismissListener {

    final MainActivity owner;
    final MainActivity activity;

    PermissionDismissListener(MainActivity owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onDismiss(DialogInterface dialog) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions(activity, permissions, 102);
    }
}
