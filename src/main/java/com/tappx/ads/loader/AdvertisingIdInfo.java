/*
 * Immutable pair of an advertising ID and its limit-ad-tracking flag; the ID is null when the
 * provider could not read it.
 */
package com.tappx.ads.loader;

public class AdvertisingIdInfo {

    private final String id;
    private final boolean limitAdTracking;

    public AdvertisingIdInfo(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unused")
    public boolean isLimitAdTracking() {
        return limitAdTracking;
    }

}
