/*
 * Collects the device's current timezone offset and the newer of the last known network and GPS
 * locations into a GeoData. Each source is queried only when its permission is granted: GPS needs
 * fine location, while network accepts fine or coarse. Only cached last known fixes are read and
 * no new fix is requested; a missing permission, a provider error or no cached fix yields null.
 * getInstance gives a lazily created shared instance, and the public constructor also allows
 * separate ones.
 */
package com.tappx.ads.loader;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tappx.ads.sdk.core.util.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GeoInfoProvider {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GeoInfoProvider instance = null;

    private final Context context;

    @SuppressWarnings("unused")
    public static final GeoInfoProvider getInstance(Context context) {
        if (GeoInfoProvider.instance == null) {
            synchronized(GeoInfoProvider.class) {
                if(GeoInfoProvider.instance == null) {
                    GeoInfoProvider.instance = new GeoInfoProvider(context);
                }
            }
        }

        return GeoInfoProvider.instance;
    }

    @SuppressWarnings("WeakerAccess")
    public GeoInfoProvider(Context context) {
        this.context = context;
    }

    public GeoData collect() {
        String timezoneOffset = getTimezoneOffset();
        GeoLocation location = getLocation();
        return new GeoData(timezoneOffset, location);
    }

    private String getTimezoneOffset() {
        Calendar calendar = Calendar.getInstance(
                TimeZone.getTimeZone("GMT"),
                Locale.getDefault()
        );
        Date date = calendar.getTime();

        // The Z pattern prints the offset of the formatter's default time zone at that instant,
        // such as +0200 or -0500, so the result is the device's current offset, daylight saving
        // included.
        SimpleDateFormat formatter = new SimpleDateFormat("Z", Locale.US);
        return formatter.format(date);
    }

    private GeoLocation getLocation() {
        Location location = getBestLocation();

        if (location == null) {
            return null;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Accuracy in meters is truncated toward zero, e.g. 12.7 becomes 12.
        long accuracy = (long) location.getAccuracy();
        // Age is the number of milliseconds since the fix, e.g. a fix taken 90 seconds ago gives
        // 90000.
        long age = System.currentTimeMillis() - location.getTime();

        return new GeoLocation(latitude, longitude, accuracy, age);
    }

    private Location getBestLocation() {
        // Network is passed as lhs, so on equal timestamps the GPS fix wins.
        return pickNewer(getNetworkLocation(), getGpsLocation());
    }

    private Location getGpsLocation() {
        if (!PermissionUtils.hasPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }

        return getLastKnown(LocationManager.GPS_PROVIDER);
    }

    private Location getNetworkLocation() {
        boolean fineAllowed = PermissionUtils.hasPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseAllowed = PermissionUtils.hasPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean atLeastOneAllowed = fineAllowed || coarseAllowed;
        if (!atLeastOneAllowed) {
            return null;
        }

        return getLastKnown(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressWarnings("ResourceType") //Checked before
    private Location getLastKnown(String provider) {
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the non-null one, or the one with the later fix time; lhs must be strictly newer to
     * win, and the result is null only when both are null.
     */
    private Location pickNewer(Location lhs, Location rhs) {
        Location newest;
        if (lhs == null) {
            newest = rhs;
        } else if (rhs == null) {
            newest = lhs;
        } else if (lhs.getTime() > rhs.getTime()) {
            newest = lhs;
        } else {
            newest = rhs;
        }

        return newest;
    }

}
