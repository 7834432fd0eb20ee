/*
 * A dialog fragment that shows a calendar capped at the date it opens on, plays a bounce-in
 * animation on its content, and reports one picked day through dateListener before dismissing
 * itself. configureDialog expects contentLayout and calendarView to be assigned already; the
 * binding subclass finds those views by id and only then calls it. selectedDate holds a time in
 * milliseconds and is the base onto which a picked year, month and day are written.
 */
package com.green.dog.UI.commonView;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.green.dog.R;
import com.green.dog.UI.commonView.listener.DateSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar View based dialog
 */
public class CalendarDialog extends DialogFragment {

    LinearLayout contentLayout;

    CalendarView calendarView;

    public DateSelectListener dateListener;

    long selectedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog's own frame, and configureDialog makes the window
        // background transparent, so only the inflated layout is visible.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Base_AlertDialog_AppCompat_Light);
    }

    void configureDialog(){

        // Background Transparency
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Animation
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        startEntryAnimation();

        // Calendar view
        setupCalendar();
    }

    // Animations
    private void startEntryAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_in);
        contentLayout.startAnimation(animation);
    }

    private void setupCalendar(){
        // Save selected date;
        selectedDate = calendarView.getDate();

        // Setup Calendar
        calendarView.setShowWeekNumber(false);
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        // The latest selectable day is the calendar's date at the moment the dialog opens, so days
        // after it cannot be picked.
        calendarView.setMaxDate(selectedDate);

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // Starting from selectedDate keeps its time of day, so only the year, month and
                // day fields change in the result.
                date.setTime(new Date(selectedDate));
                date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                date.set(Calendar.MONTH, month);
                date.set(Calendar.YEAR, year);

                // The listener fires and the dialog dismisses only when the built time differs
                // from the calendar's current date; in that case selectedDate takes the calendar's
                // date, and the built time is what the listener receives.
                if(calendarView.getDate()!=date.getTimeInMillis()){
                    selectedDate = calendarView.getDate();
                    if(dateListener!=null){
                       dateListener.onDateSelected(date.getTimeInMillis());
                    }
                    dismiss();
                }
            }
        });
    }


    // Clicks
    void close() {
        getDialog().dismiss();
    }

    void dismissDialog() {
        getDialog().dismiss();
    }

}
