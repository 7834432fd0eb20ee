package com.green.dog.UI.detail.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;
import com.green.dog.main.MainActivity;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * History tab of the detail screen: the online periods of the shown contact on one day (today
 * until setDate picks another).
 */
public class HistoryFragment extends Fragment {

    ListView historyList;
    TextView emptyText;
    /**
     * Set when the fragment is created, so the default is today.
     */
    Date date = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_detail_history, container, false);
        historyList = view.findViewById(R.id.lvHistory);
        emptyText = view.findViewById(R.id.tvEmpty);
        emptyText.setText(Translator.translate("empty", "desc"));
        historyList.setEmptyView(emptyText);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        historyList = null;
        emptyText = null;
    }

    public void setDate(Date date) {
        this.date = date;
        // Without a view the date is only kept; onCreateView loads it.
        if (historyList != null) {
            loadData();
        }
    }

    private void loadData() {
        // The host must be MainActivity, or the cast throws ClassCastException.
        ContactRecord contact = ((MainActivity) getActivity()).profile;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        List<String> rows = new ArrayList<>();
        for (long[] session : getSessions(contact, date)) {
            // Timestamps are seconds and Date wants milliseconds: 3600 becomes 3600000.
            String row = format.format(new Date(session[0] * 1000)) + " - ";
            if (session[1] == 0) {
                row += Translator.translate("detail", "online");
            } else {
                // A period from 10:00:00 to 10:02:05 reads "10:00 - 10:02  (2 minutes 5 seconds)".
                row += format.format(new Date(session[1] * 1000)) + "  (" + formatDuration(session[1] - session[0]) + ")";
            }
            rows.add(row);
        }
        historyList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * The contact's online periods on the day of date, oldest first, as {start, end} in seconds,
     * cut to the day. An end of 0 means the contact is still online. A day that opens with an OUT
     * started online at the event before it; a day that ends with an IN ends at the event after it.
     * A repeated direction is skipped.
     */
    public static List<long[]> getSessions(ContactRecord contact, Date date) {
        // Both bounds are compared with event timestamps, so they share their unit, seconds.
        List<Long> boundaries = CommonUtils.getDayBoundaries(date);
        long dayStart = boundaries.get(0);
        long dayEnd = boundaries.get(1);
        List<CallEvent> events = ContactStore.getEventsBetween(contact, dayStart, dayEnd);
        List<long[]> sessions = new ArrayList<>();
        // -1 means no IN is open.
        long start = -1;
        for (int i = 0; i < events.size(); i++) {
            CallEvent event = events.get(i);
            if (event.getDirection() == Direction.IN) {
                // A repeated IN keeps the earlier start.
                if (start < 0) {
                    start = event.getTimestamp();
                }
            } else if (start >= 0) {
                sessions.add(new long[]{start, event.getTimestamp()});
                start = -1;
            } else if (i == 0) {
                long previous = ContactStore.getPreviousTimestamp(contact.getPhone(), event.getTimestamp());
                // Without an earlier event (0 or less) a leading OUT yields no period. Otherwise
                // the start is cut to the day: an earlier event at 23:50 and an OUT at 00:10 give
                // 00:00 to 00:10.
                if (previous > 0) {
                    sessions.add(new long[]{Math.max(previous, dayStart), event.getTimestamp()});
                }
            }
        }
        // An IN still open after the last event of the day.
        if (start >= 0) {
            long next = ContactStore.getNextTimestamp(contact.getPhone(), start);
            // No later event (0) keeps the period open; otherwise the end is cut to the end of the
            // day.
            sessions.add(new long[]{start, next == 0 ? 0 : Math.min(next, dayEnd)});
        }
        return sessions;
    }

    /**
     * 125 seconds give "2 minutes 5 seconds", in the words of the translation.
     */
    public static String formatDuration(long seconds) {
        // Integer division and remainder; 59 gives "0 minutes 59 seconds".
        return (seconds / 60) + " " + Translator.translate("detail", "minutes") + " "
                + (seconds % 60) + " " + Translator.translate("detail", "seconds");
    }
}
