/*
 * Binds the year picker dialog to its base class. onCreate swaps in this dialog's own notifier
 * while it registers itself, then restores the previous one after super.onCreate, which also sets
 * the dialog style. onCreateView inflates screen_year_selector when the base returns no view.
 * After onViewCreated fires the notifier, onViewChanged looks up the content container, the number
 * picker and the done button, wires the button to confirm and calls init. onDestroyView clears
 * rootView and all three bound fields.
 */
package com.green.dog.UI.feedback.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YearPickerDialog extends YearPickerDialogBase
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // This returns null once the view is destroyed, so lookups made then leave container,
        // yearPicker and doneButton null.
        return rootView == null? null: rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.screen_year_selector, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        container = null;
        yearPicker = null;
        doneButton = null;
    }

    private void registerBinder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    public static YearPickerDialogBuilder builder() {
        return new YearPickerDialogBuilder();
    }

    @Override
    public void onViewChanged(HasViews view) {
        this.container = view.internalFindViewById(R.id.llContent);
        this.yearPicker = view.internalFindViewById(R.id.numberPicker);
        this.doneButton = view.internalFindViewById(R.id.btnDone);

        // The done button gets its listener only if the layout provided it; tapping it reports the
        // year and closes the dialog.
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm();
                }
            });
        }

        // init runs last because it styles the dialog window and uses all three bound views.
        init();
    }
}
