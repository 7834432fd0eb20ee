// Stand-in for Google Play services' Api: the marker type of LocationServices.API that
// GoogleApiClient.Builder.addApi takes.
package com.google.android.gms.common.api;

public class Api {
}
