package com.green.dog.notification;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.params.session.SessionParams;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.translation.Translator;
import com.green.dog.utils.DebugLog;

import java.io.IOException;
import java.util.Locale;

/**
 * Obtains the push token, keeps it in prefs (gcmToken, gcmToServer), sends it with the session
 * when the user is logged in, and tells MainActivity through the "registrationComplete" broadcast.
 */
public class RegistrationIntentService_ extends IntentService {

    public RegistrationIntentService_() {
        // The name only labels the worker thread. IntentService runs onHandleIntent there, off the
        // main thread.
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UserPrefs prefs = new UserPrefs(this);
        try {
            String senderId = Translator.getDocument("apikey").getNestedString("gcm", "senderId");
            // Blocks on the network, which is fine on this worker thread. An IOException skips the
            // session request.
            String token = InstanceID.getInstance(this).getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            prefs.gcmToken().put(token);
            // Set true as soon as the token is stored, before the session request below.
            prefs.gcmToServer().put(true);

            if (prefs.userLogged().get()) {
                // e.g. "en_US"; a locale with no country gives "en_".
                String lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
                SessionParams params = new SessionParams(PrefsHelper.loadUserSettings(this), token, "A-5.0.2", lang, ContactStore.getGroups());
                ApiClientInstance.getInstance(this).requestToken(params, null);
            }
        } catch (IOException e) {
            DebugLog.logError("Token refresh failed: " + e.getMessage());
            // Marks the token as not sent; the broadcast below still goes out.
            prefs.gcmToServer().put(false);
        }
        // Sent after success and after an IOException alike.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }
}
