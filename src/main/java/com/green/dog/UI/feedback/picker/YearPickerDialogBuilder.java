/*
 * Builds the year picker as a YearPickerDialog and attaches any arguments gathered in the
 * builder's args bundle.
 */
package com.green.dog.UI.feedback.picker;

import org.androidannotations.api.builder.FragmentBuilder;

public class YearPickerDialogBuilder extends FragmentBuilder<YearPickerDialogBuilder, YearPickerDialogBase> {
    @Override
    public YearPickerDialogBase build() {
        YearPickerDialog f = new YearPickerDialog();
        f.setArguments(args);
        return f;
    }
}
