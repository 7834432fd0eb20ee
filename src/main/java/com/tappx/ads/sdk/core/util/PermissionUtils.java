package com.tappx.ads.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /** Whether the app holds the given permission. */
    public static boolean hasPermission(Context context, String permission) {
        // This is also true when an IPC caller holds the permission, not only this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
