package com.green.dog.UI.commonView.listener;

/**
 * Callback for a date picked in the calendar dialog
 */
public interface DateSelectListener {
    /**
     * Receives epoch milliseconds, not a day number.
     */
    void onDateSelected(long day);
}
