package com.green.dog.UI.commonView;

import org.a.a.a.b_2;

public class CalendarDialogBuilder extends b_2<CalendarDialogBuilder, CalendarDialog> {

    public CalendarDialogBuilder() {
    }

    @Override
    public CalendarDialog a() {
        // Returns the binding subclass typed as CalendarDialog so callers get the bound views.
        CalendarDialogBinding fragment_ = new CalendarDialogBinding();
        fragment_.setArguments(a);
        return fragment_;
    }

}
