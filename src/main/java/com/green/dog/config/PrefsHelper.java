package com.green.dog.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to save complex data to Shared Preferences.
 */

public class PrefsHelper {


    public static void saveUserSettings(Context context, AccountSession session){
        SharedPreferences mysettings;

        // Same "MyPrefs" file as the pendingPayment key and UserPrefs, so key names must not
        // clash.
        mysettings = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        // Editor.
        SharedPreferences.Editor editor = mysettings.edit();

        // Serialize Object and save to Sharedpreferences
        Gson gson = new Gson();

        // A null session is written as the string "null", which loads back as null.
        String json = gson.toJson(session);
        // Apply the edits!
        editor.putString("userSetting",json);
        // commit writes synchronously before returning; its boolean result is not checked.
        editor.commit();
    }

    public static AccountSession loadUserSettings(Context context){
        AccountSession session;
        SharedPreferences mysettings;
        mysettings = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);

        // Use 'getString' method to get value of string data by using following line of code.
        String defaultValue = "";
        String prefsString = mysettings.getString("userSetting", defaultValue);

        // Decode Json
        Gson gson = new Gson();
        // When nothing is stored the empty default is parsed, and Gson returns null for an empty
        // string, so callers must handle null.
        session = gson.fromJson(prefsString, AccountSession.class);
        return session;
    }

    public static void savePendingPayment(Context context, String method, String order, String bones){
        SharedPreferences mysettings;

        mysettings = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        // Editor.
        SharedPreferences.Editor editor = mysettings.edit();
        // Copy, since the set returned by SharedPreferences must not be modified
        Set<String> list = new HashSet<>(getPendingPayments(context));

        Map<String, String> paymentMap = new HashMap<>();
        paymentMap.put("method", method);
        paymentMap.put("order", order);
        paymentMap.put("bones", bones);

        // Serialize Map and save to set
        Gson gson = new Gson();
        // An identical method/order/bones triple serializes to the same string, so the set keeps
        // only one copy.
        list.add(gson.toJson(paymentMap));

        // Apply the edits!
        editor.putStringSet("pendingPayment",list);
        editor.commit();
    }

    public static Set<String> getPendingPayments(Context c) {
        SharedPreferences mysettings = c.getSharedPreferences("MyPrefs",
                c.MODE_PRIVATE);
        Set<String> emptySet = new HashSet<String>();

        // The returned set must not be modified; copy it before adding, as savePendingPayment
        // does.
        return mysettings.getStringSet("pendingPayment", emptySet);
    }

    public static void clearPendingPayments(Context context){
        SharedPreferences mysettings;
        mysettings = context.getSharedPreferences("MyPrefs", context.MODE_PRIVATE);
        // Editor.
        SharedPreferences.Editor editor = mysettings.edit();
        // Removes every pending payment at once; there is no way to remove a single entry.
        editor.remove("pendingPayment");
        editor.commit();
    }


}
