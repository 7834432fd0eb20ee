/*
 * Immutable holder for the device's timezone offset string and last known location; location is
 * null when none is available.
 */
package com.tappx.ads.loader;

public final class GeoData {

    @SuppressWarnings("WeakerAccess")
    public final String timezone;
    @SuppressWarnings("WeakerAccess")
    public final GeoLocation location;

    public GeoData(String timezone, GeoLocation location) {
        this.timezone = timezone;
        this.location = location;
    }

}
