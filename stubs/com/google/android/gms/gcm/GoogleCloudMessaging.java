// Stand-in for Google Play services' GoogleCloudMessaging: the scope name that push registration
// passes to InstanceID.getToken.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
