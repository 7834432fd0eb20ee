/*
 * One stored call event per row: the phone it belongs to, a direction code where 0 reads back as
 * IN, and the event time.
 */
package com.green.dog.AppLogic.database.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "analytic")
public class AnalyticDB extends Model {
    @Column(name = "phone")
    public String phone;
    @Column(name = "inAndOut")
    public int inAndOut;
    @Column(name = "timestamps")
    public long timestamps;
}
