// Stand-in for Google Play services' LocationServices: API for GoogleApiClient.Builder.addApi, and
// FusedLocationApi, whose getLastLocation(client) answers the framework's last known location.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
