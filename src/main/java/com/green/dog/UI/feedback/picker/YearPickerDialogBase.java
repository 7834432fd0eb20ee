/*
 * Shows a transparent, frameless dialog with a number picker covering the last hundred years, and
 * opens it with a bounce animation. init must run after container, yearPicker and doneButton are
 * set, and it needs the dialog to exist because it styles the dialog's window. Pressing done
 * reports the chosen year through the listener, if one was set, and then dismisses the dialog.
 */
package com.green.dog.UI.feedback.picker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.green.dog.R;
import com.green.dog.translation.Translator;

import java.util.Calendar;

public class  YearPickerDialogBase
        extends DialogFragment {

    public void setListener( YearPickedListener listener ){
        this.listener = listener;
    }

    /**
     * This may stay null; confirm then only dismisses, without reporting a year.
     */
    YearPickedListener listener;

    LinearLayout container;
    NumberPicker yearPicker;
    Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Base_AlertDialog_AppCompat_Light);
    }

    void init(){

        // Transparent popup
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

        bindLabels();
        setupYearPicker();
        animateIn();
    }

    private void animateIn(){
        Animation bounce = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_in);
        container.startAnimation(bounce);
    }

    private void bindLabels(){
        doneButton.setText( Translator.translate("common", "ok") );
    }


    // CREATE PICKER

    private void setupYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        yearPicker.setMaxValue(currentYear);
        // The range holds 101 values, from 100 years before the current year up to the current
        // year, which is also the starting value.
        yearPicker.setMinValue(currentYear - 100 );

        // Wrapping is off, so scrolling stops at the oldest and newest years instead of cycling
        // round.
        yearPicker.setWrapSelectorWheel( false );
        yearPicker.setValue(currentYear);
    }

    // PICKER ACTIONS

    void confirm(){
        if( listener != null ){
            listener.onYearPicked( yearPicker.getValue() );
        }

        dismiss();
    }

}
