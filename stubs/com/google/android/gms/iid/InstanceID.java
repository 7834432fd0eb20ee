// Stand-in for Google Play services' InstanceID, for push registration: getToken answers a token
// made once per install and kept in the app's private preferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * One token for every sender and scope, unlike the library.
     */
    public String getToken(String authorizedEntity, String scope) throws java.io.IOException {
        SharedPreferences prefs = context.getSharedPreferences("instance_id_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "stand-in-token-" + UUID.randomUUID();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
