package com.green.dog.AppLogic;

import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;
import com.green.dog.AppLogic.model.KeyValue;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.activity.ActivityResponse;
import com.green.dog.AppLogic.params.base.response.ApiError;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.params.referral.ReferralsResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON contract of the API server's answers:
 * {"code": n, "error": {"code": n, "message": "..."}} where code -1 means an error;
 * contacts answers add "bones", "referral", "contacts" (objects with name, phone, free, color, led,
 * notification, sound, vibration, expiration, active, fromWhatsApp, w) and "contactNumbers"
 * (objects with key, value); referral answers "ids"; activity answers "activities" (objects with
 * phone, direction IN/OUT, timestamp) and "lastModified". Local errors: -101 no connection, -102
 * any other failure on the device (timeout, unreadable answer).
 */
public class ResponseParser {

    /**
     * Both are device-side codes, kept apart from the server's own error codes.
     */
    public static final int NO_CONNECTION = -101;
    public static final int LOCAL_GENERIC = -102;

    /**
     * Gives code NO_CONNECTION (-101).
     */
    public static ApiResponse localError(String message) {
        return error(NO_CONNECTION, message);
    }

    /**
     * Gives code LOCAL_GENERIC (-102).
     */
    public static ApiResponse cancelledError(String message) {
        return error(LOCAL_GENERIC, message);
    }

    public static ApiResponse unknownError() {
        return error(LOCAL_GENERIC, "unknown error");
    }

    /**
     * Local errors use response code -1, like server errors, so callers test one field; a null
     * message becomes "".
     */
    private static ApiResponse error(int code, String message) {
        return new ApiResponse(-1, new ApiError(code, message == null ? "" : message));
    }

    /** A null object (a body that was not JSON) is an unknown error. */
    public static ApiResponse parseResponse(JSONObject obj) {
        if (obj == null) {
            return unknownError();
        }
        // A missing "code" counts as -1.
        int code = obj.optInt("code", -1);
        JSONObject error = obj.optJSONObject("error");
        // An error without an "error" object becomes the unknown error, so a -1 answer from here
        // always carries an ApiError.
        if (code == -1 && error == null) {
            return unknownError();
        }
        // A non-error answer keeps any "error" object it has; an error object without its own code
        // gets -102.
        return new ApiResponse(code, error == null ? null
                : new ApiError(error.optInt("code", LOCAL_GENERIC), error.optString("message", "")));
    }

    public static ContactsResponse parseContactsResponse(JSONObject obj) throws JSONException {
        ContactsResponse response = new ContactsResponse(parseResponse(obj));
        // Error answers stop here, so bones stay 0, referral null and both lists empty.
        if (response.getResponseCode() == -1) {
            return response;
        }
        response.setBones(obj.optInt("bones"));
        // The null fallback keeps a missing referral null instead of "".
        response.setReferral(obj.optString("referral", null));
        JSONArray contacts = obj.optJSONArray("contacts");
        for (int i = 0; contacts != null && i < contacts.length(); i++) {
            // A non-object entry or a missing "phone" throws JSONException and drops the whole
            // answer; the other fields fall back to false, 0, "" or sound "default".
            JSONObject c = contacts.getJSONObject(i);
            ContactRecord record = new ContactRecord();
            record.setName(c.optString("name"));
            record.setPhone(c.getString("phone"));
            record.setFree(c.optBoolean("free"));
            record.setColor(c.optString("color"));
            record.setLed(c.optBoolean("led"));
            record.setNotification(c.optBoolean("notification"));
            record.setSound(c.optString("sound", "default"));
            record.setVibration(c.optBoolean("vibration"));
            record.setExpiration(c.optLong("expiration"));
            record.setActive(c.optBoolean("active"));
            record.setFromWhatsApp(c.optBoolean("fromWhatsApp"));
            record.setGroup(c.optInt("w"));
            response.getContacts().add(record);
        }
        JSONArray numbers = obj.optJSONArray("contactNumbers");
        // A missing "key" or "value" throws in the same way.
        for (int i = 0; numbers != null && i < numbers.length(); i++) {
            KeyValue number = new KeyValue();
            number.setKey(numbers.getJSONObject(i).getString("key"));
            number.setValue(numbers.getJSONObject(i).getString("value"));
            response.getContactNumbers().add(number);
        }
        return response;
    }

    /** The ids stay null when the answer has none. */
    public static ReferralsResponse parseReferralsResponse(JSONObject obj) throws JSONException {
        ReferralsResponse referrals = new ReferralsResponse(parseResponse(obj));
        // obj may be null here, since parseResponse then yields the unknown error.
        JSONArray ids = obj == null ? null : obj.optJSONArray("ids");
        if (ids != null && referrals.getResponseCode() != -1) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) {
                // A non-numeric id throws JSONException.
                list.add(ids.getInt(i));
            }
            referrals.setIds(list);
        }
        return referrals;
    }

    /** The activities stay null when the answer has none. */
    public static ActivityResponse parseActivityResponse(JSONObject obj) throws JSONException {
        ActivityResponse response = new ActivityResponse(parseResponse(obj));
        if (response.getResponseCode() == -1) {
            return response;
        }
        // A missing lastModified reads as 0.
        response.setLastModified(obj.optLong("lastModified"));
        JSONArray activities = obj.optJSONArray("activities");
        if (activities != null) {
            List<CallEvent> events = new ArrayList<>();
            for (int i = 0; i < activities.length(); i++) {
                JSONObject a = activities.getJSONObject(i);
                // Direction.valueOf throws IllegalArgumentException, not JSONException, for any
                // string that is not exactly a Direction constant name.
                events.add(new CallEvent(a.getString("phone"), Direction.valueOf(a.getString("direction")),
                        a.getLong("timestamp")));
            }
            response.setActivities(events);
        }
        return response;
    }
}
