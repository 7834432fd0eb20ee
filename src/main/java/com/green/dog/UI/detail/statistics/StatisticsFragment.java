package com.green.dog.UI.detail.statistics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.UI.detail.history.HistoryFragment;
import com.green.dog.main.MainActivity;
import com.green.dog.utils.CommonUtils;

import java.util.Date;
import java.util.List;

/**
 * Statistics tab of the detail screen: connections, time online and the longest connection of
 * the shown contact on one day (today until reload picks another).
 */
public class StatisticsFragment extends Fragment {

    TextView connectionsText;
    TextView totalText;
    TextView longestText;
    Date date = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_detail_statistics, container, false);
        connectionsText = view.findViewById(R.id.tvConnections);
        totalText = view.findViewById(R.id.tvTotalTime);
        longestText = view.findViewById(R.id.tvLongest);
        // Loading here shows a date that reload stored before the view existed.
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reload tests connectionsText to tell whether a view exists, so these must be cleared
        // with the view.
        connectionsText = null;
        totalText = null;
        longestText = null;
    }

    public void reload(Date date) {
        this.date = date;
        // Without a view the date is only kept; onCreateView loads it.
        if (connectionsText != null) {
            loadData();
        }
    }

    private void loadData() {
        List<long[]> sessions = HistoryFragment.getSessions(((MainActivity) getActivity()).profile, date);
        // Index 1 is taken as the day's end, in seconds like the session times it is compared
        // with.
        long dayEnd = CommonUtils.getDayBoundaries(date).get(1);
        long total = 0;
        long longest = 0;
        // session[0] is the start and session[1] the end, both in seconds.
        for (long[] session : sessions) {
            // A contact still online counts until now, or the day's end for a past day.
            long end = session[1] == 0 ? Math.min(new Date().getTime() / 1000, dayEnd) : session[1];
            // Sessions of 600 s and 1800 s give total 2400 and longest 1800; with no sessions both
            // stay 0.
            total += end - session[0];
            longest = Math.max(longest, end - session[0]);
        }
        // The count is every session returned, including one still running.
        connectionsText.setText(getString(R.string.detail_connections) + ": " + sessions.size());
        totalText.setText(getString(R.string.detail_total_time) + ": " + HistoryFragment.formatDuration(total));
        longestText.setText(getString(R.string.detail_longest) + ": " + HistoryFragment.formatDuration(longest));
    }
}
