/*
 * Immutable location snapshot: latitude and longitude, accuracy as whole meters, and age in
 * milliseconds since the fix was taken.
 */
package com.tappx.ads.loader;

public class GeoLocation {

    public final double latitude;
    public final double longitude;
    public final long accuracy;
    public final long age;

    public GeoLocation(double latitude, double longitude, long accuracy, long age) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.age = age;
    }

}
