/*
 * A callback that receives the year chosen when the year picker dialog is confirmed.
 */
package com.green.dog.UI.feedback.picker;

public interface YearPickedListener {
    void onYearPicked(int year);
}
