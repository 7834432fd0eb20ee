package com.green.dog.UI.commonView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.green.dog.R;

import org.app.ui.a_2;
import org.app.ui.b_2;
import org.app.ui.c_2;

public final class CalendarDialogBinding extends CalendarDialog implements a_2, b_2 {

    private View rootView;
    private final c_2 injector = new c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector returned here is restored after super.onCreate, so nested setups each see
        // their own injector.
        final c_2 previousInjector = org.a.a.c.c_2.a(injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.c.c_2.a(previousInjector);
    }

    @Override
    public final <T extends View> T a(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment normally returns null here, so screen_calendar is inflated without
        // attaching it, leaving the fragment manager to place it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_calendar, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;

        // Cleared with the view so the destroyed hierarchy is not held; configureDialog must not
        // run again until the next binding.
        contentLayout = null;
        calendarView = null;
    }

    private void inject(Bundle savedInstanceState) {
        org.a.a.c.c_2.a((b_2) this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only once rootView exists, because a(int) searches it.
        injector.a((a_2) this);
    }

    public static CalendarDialogBuilder builder() {
        return new CalendarDialogBuilder();
    }

    @Override
    public void a(final a_2 finder) {
        this.contentLayout = (LinearLayout) finder.a(R.id.llContent);
        this.calendarView = (CalendarView) finder.a(R.id.calendarView);
        // Both click targets are optional; missing ids just leave them without listeners.
        final View btnCloseView = finder.a(R.id.btnClose);
        final View rlMainView = finder.a(R.id.rlMain);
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
        // Must stay last: configureDialog uses contentLayout and calendarView, assigned above.
        configureDialog();
    }
}
