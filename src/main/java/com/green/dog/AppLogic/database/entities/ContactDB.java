/*
 * One stored contact per row, with its phone used by ContactStore as the lookup key for updates
 * and removal. Boolean columns hold 0 or 1, which the store's where clauses rely on, and remove
 * marks a soft-deleted row that stays in the table.
 */
package com.green.dog.AppLogic.database.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "contact")
public class ContactDB extends Model {
    @Column(name = "name")
    public String name;
    @Column(name = "phone")
    public String phone;
    @Column(name = "free")
    public boolean free;

    @Column(name = "color")
    public String color;
    @Column(name = "led")
    public boolean led;
    @Column(name = "notification")
    public boolean notification;
    @Column(name = "sound")
    public String sound;
    @Column(name = "vibration")
    public boolean vibration;
    @Column(name = "expiration")
    public long expiration;
    @Column(name = "active")
    public boolean active;
    @Column(name = "remove")
    public boolean remove;
    @Column(name = "fromWhatsApp")
    public boolean fromWhatsApp;
    // contact group number
    @Column(name = "w")
    public int w;

    /**
     * Matches call events to this contact by phone text only, with no ordering or time window, so
     * events whose phone is written differently are not returned.
     */
    public List<AnalyticDB> analytics() {

        return new Select().from(AnalyticDB.class).where("phone = ?", phone).execute();

    }
}
