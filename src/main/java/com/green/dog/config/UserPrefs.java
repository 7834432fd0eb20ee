/*
 * Typed access to the MyPrefs shared preferences file, the same file PrefsHelper uses. Each method
 * returns a field bound to one key together with the default used when that key is absent. The
 * flags showIntro, showCodeInvite and showAddContact default to true, so they stay on until
 * something stores false. The numeric and string fields default to zero or empty.
 */
package com.green.dog.config;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.FloatPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Mutable shared preferences
 */
public final class UserPrefs extends SharedPreferencesHelper {

    public UserPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, the same mode PrefsHelper passes for this file, so both
        // helpers read and write one store.
        super(context.getSharedPreferences("MyPrefs", 0));
    }

    public BooleanPrefField userLogged() {
        return booleanField("userLogged", false);
    }

    public BooleanPrefField showIntro() {
        return booleanField("showIntro", true);
    }

    public BooleanPrefField showCodeInvite() {
        return booleanField("showCodeInvite", true);
    }

    public BooleanPrefField showAddContact() {
        return booleanField("showAddContact", true);
    }

    public LongPrefField timestamp() {
        return longField("timestamp", 0L);
    }

    public LongPrefField lastModified() {
        return longField("lastModified", 0L);
    }

    public StringPrefField gcmToken() {
        return stringField("gcmToken", "");
    }

    public BooleanPrefField gcmToServer() {
        return booleanField("gcmToServer", false);
    }

    /**
     * Latitude and longitude both default to 0.0, so a stored position at 0, 0 cannot be told
     * apart from none being stored.
     */
    public FloatPrefField userLat() {
        return floatField("userLat", 0.0F);
    }

    public FloatPrefField userLng() {
        return floatField("userLng", 0.0F);
    }

    public IntPrefField userYear() {
        return intField("userYear", 0);
    }

    public StringPrefField userGender() {
        return stringField("userGender", "");
    }

}
