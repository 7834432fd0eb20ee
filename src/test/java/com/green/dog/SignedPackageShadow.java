package com.green.dog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host stand-in: Android installs the app signed, so a package asked for GET_SIGNATURES always has
 * a certificate; Robolectric's package has none. This gives it one placeholder certificate.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SignedPackageShadow extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[] {new Signature("0123456789abcdef")};
        }
        return info;
    }
}
