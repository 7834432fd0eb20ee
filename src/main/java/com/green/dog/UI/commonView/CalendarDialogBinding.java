/*
 * Wires CalendarDialog to its layout. During onCreate it registers itself with its own notifier.
 * onCreateView inflates screen_calendar unless the parent already supplies a view. Once the view
 * exists, it finds the content layout, the calendar and two clickable areas by id, attaches the
 * close handlers and calls configureDialog. onDestroyView clears the root and both view fields, so
 * a recreated view is looked up afresh.
 */
package com.green.dog.UI.commonView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarDialogBinding extends CalendarDialog implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injector is the current notifier only while inject registers this class; the notifier
        // returned here is restored afterwards, so registrations outside this dialog go back to
        // their own notifier.
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so every lookup yields
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // A null from the parent means no view was supplied, so screen_calendar is inflated
            // into the container without being attached to it.
            rootView = inflater.inflate(R.layout.screen_calendar, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;

        contentLayout = null;
        calendarView = null;
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only once rootView exists, because internalFindViewById searches it.
        injector.notifyViewChanged(this);
    }

    public static CalendarDialogBuilder builder() {
        return new CalendarDialogBuilder();
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        this.contentLayout = finder.internalFindViewById(R.id.llContent);
        this.calendarView = finder.internalFindViewById(R.id.calendarView);
        final View btnCloseView = finder.internalFindViewById(R.id.btnClose);
        final View rlMainView = finder.internalFindViewById(R.id.rlMain);
        // A layout without btnClose or rlMain simply gets no handler for it instead of failing.
        if (btnCloseView != null) {
            btnCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    close();
                }
            });
        }
        if (rlMainView != null) {
            rlMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    dismissDialog();
                }
            });
        }
        // configureDialog comes last because its animation and calendar setup dereference
        // contentLayout and calendarView, which are only assigned just above.
        configureDialog();
    }
}
