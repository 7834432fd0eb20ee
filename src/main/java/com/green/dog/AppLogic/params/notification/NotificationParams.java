/*
 * Per-contact notification settings, sent on top of the session's base parameters.
 */
package com.green.dog.AppLogic.params.notification;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.Map;

public class NotificationParams extends RequestParams {

    protected String number;
    protected String name;
    protected String color;
    protected boolean led;
    protected boolean notification;
    protected String sound;
    protected boolean vibration;
    /**
     * Sent under the key "w" as a decimal string.
     */
    protected int weight;

    /**
     * Values are stored as given, with no validation.
     */
    public NotificationParams(AccountSession session, String number, String name,
                              String color, boolean led, boolean notification,
                              String sound, boolean vibration, int weight) {
        super(session);
        this.number = number;
        this.name = name;
        this.color = color;
        this.led = led;
        this.notification = notification;
        this.sound = sound;
        this.vibration = vibration;
        this.weight = weight;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        params.put("number", number);
        params.put("name", name);
        params.put("color", color);
        // Booleans are sent as "true" or "false"; string settings such as color and sound pass
        // through unchanged, null included.
        params.put("led", led ? "true" : "false");
        params.put("notification", notification ? "true" : "false");
        params.put("sound", sound);
        params.put("vibration", vibration ? "true" : "false");
        params.put("w", weight + "");
        return params;
    }

    /**
     * The name is the only setting with a getter; the others leave the object only through toMap.
     */
    public String getName() {
        return name;
    }
}
