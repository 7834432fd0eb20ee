/*
 * Builder whose build returns the binding subclass, typed as CalendarDialog, with the builder's
 * arguments attached, so callers get a dialog whose views are wired.
 */
package com.green.dog.UI.commonView;

import org.androidannotations.api.builder.FragmentBuilder;

public class CalendarDialogBuilder extends FragmentBuilder<CalendarDialogBuilder, CalendarDialog> {

    public CalendarDialogBuilder() {
    }

    @Override
    public CalendarDialog build() {
        CalendarDialogBinding fragment_ = new CalendarDialogBinding();
        fragment_.setArguments(args);
        return fragment_;
    }

}
