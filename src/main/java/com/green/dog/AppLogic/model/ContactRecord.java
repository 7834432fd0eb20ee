/*
 * Plain model of a contact that mirrors the contact table column for column, plus an optional list
 * of call events. ContactMapper fills it from rows and ContactStore copies it back on save, so the
 * two must stay in step when a field is added. Fields start at Java defaults (null, false, 0)
 * until set.
 */
package com.green.dog.AppLogic.model;

import java.io.Serializable;
import java.util.List;

public class ContactRecord implements Serializable {
    protected String name;
    protected String phone;
    /**
     * Free contacts are never returned by ContactStore.getExpiredContacts, whatever their
     * expiration.
     */
    protected boolean free;

    protected String color;
    protected boolean led;
    protected boolean notification;
    protected String sound;
    protected boolean vibration;
    /**
     * Compared directly against the timestamp passed to getExpiredContacts and used for ordering,
     * so it must use that same time unit.
     */
    protected long expiration;
    protected boolean active;
    /**
     * Soft-delete flag; ContactStore.removeContact sets it and most contact queries skip rows
     * where it is true.
     */
    protected boolean remove;
    protected boolean fromWhatsApp;
    /**
     * Stored in the contact table's w column.
     */
    protected int group;
    /**
     * Stays null unless setEvents is called; of the shown store methods, only
     * getContactsWithEvents fills it, and never with an empty list.
     */
    protected List<CallEvent> events;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean getFree() {
        return free;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setLed(boolean led) {
        this.led = led;
    }

    public boolean getLed() {
        return led;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean getNotification() {
        return notification;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public boolean getVibration() {
        return vibration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public boolean getRemove() {
        return remove;
    }

    public void setFromWhatsApp(boolean fromWhatsApp) {
        this.fromWhatsApp = fromWhatsApp;
    }

    public boolean getFromWhatsApp() {
        return fromWhatsApp;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getGroup() {
        return group;
    }

    public void setEvents(List<CallEvent> events) {
        this.events = events;
    }

    public List<CallEvent> getEvents() {
        return events;
    }

    public ContactRecord() {
    }

    /**
     * The remaining fields keep their defaults, so such a record is inactive, not removed and in
     * group 0 if saved as is.
     */
    public ContactRecord(String name, String phone, boolean free) {
        this.name = name;
        this.phone = phone;
        this.free = free;
    }
}
