package com.green.dog.config;

import android.content.Context;

import org.a.a.b.b_2;
import org.a.a.b.c_2;
import org.a.a.b.d_2;
import org.a.a.b.e_2;
import org.a.a.b.g;
import org.a.a.b.h;

/**
 * Mutable shared preferences
 */
public final class UserPrefs extends g {

    public UserPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE, the same "MyPrefs" file PrefsHelper uses.
        super(context.getSharedPreferences("MyPrefs", 0));
    }

    public b_2 userLogged() {
        return a("userLogged", false);
    }

    public b_2 showIntro() {
        // The show* flags default to true, so each screen appears until the flag is written as
        // false.
        return a("showIntro", true);
    }

    public b_2 showCodeInvite() {
        return a("showCodeInvite", true);
    }

    public b_2 showAddContact() {
        return a("showAddContact", true);
    }

    public e_2 timestamp() {
        return a("timestamp", 0L);
    }

    public h gcmToken() {
        return a("gcmToken", "");
    }

    public b_2 gcmToServer() {
        return a("gcmToServer", false);
    }

    public c_2 userLat() {
        // 0.0 is returned when nothing is stored, the same value as a real zero coordinate.
        return a("userLat", 0.0F);
    }

    public c_2 userLng() {
        return a("userLng", 0.0F);
    }

    public d_2 userYear() {
        return a("userYear", 0);
    }

    public h userGender() {
        return a("userGender", "");
    }

}
