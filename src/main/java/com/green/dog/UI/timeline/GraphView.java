/*
 * Draws one contact's call history as a row of timeline columns; the two-argument constructor
 * instead draws a header row of HH:mm labels for the same columns. buildCells sorts the contact's
 * events, takes each one's time down to its minute, and folds IN/OUT events into cells. Each cell
 * is a map with "timestamp" (minute in seconds), "timestampSecond" (raw seconds) and "status" (a
 * CellStatus). It then inflates one view per column time. Columns that match a cell get an icon
 * and a tag with that cell's index, and the others are filled from the last status seen. Taps go
 * to the GraphClickListener, with a duration from computeDuration for event cells.
 */
package com.green.dog.UI.timeline;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.dog.AppLogic.model.CallEvent;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;
import com.green.dog.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GraphView extends LinearLayout {

    //hashmap timestamp, status
    List<HashMap<String, Object>> cells = new ArrayList<>();

    //hashmap key => timestamp
    List<Long> timestamps;

    ContactRecord contact;
    OnClickListener blankClickListener;
    OnClickListener itemClickListener;
    GraphClickListener listener;

    /**
     * Header-only row: it leaves contact, listener and the cell list unset.
     */
    public GraphView(Context context, List<Long> timestamps) {
        super(context);
        setOrientation(VERTICAL);
        addHeaders(timestamps);
    }

    public GraphView(Context context, List<Long> timestamps, ContactRecord contact, GraphClickListener listener) {
        super(context);
        this.timestamps = timestamps;
        this.contact = contact;
        this.listener = listener;
        setOrientation(VERTICAL);
        initListeners();
        buildCells();
    }

    private void addHeaders(List<Long> timestamps) {
        // Each column time is in seconds, so it is multiplied by 1000 for Date; the hour and
        // minute come out in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", new Locale("es", "ES"));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Long timestamp : timestamps) {
            String date = format.format(new Date(timestamp * 1000));
            View view = inflater.inflate(R.layout.header_graphic, null, false);
            ((TextView) view.findViewById(R.id.tvHour)).setText(date);
            addView(view);
        }
    }

    private void initListeners() {
        blankClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBlankClick();
                }
            }
        };

        itemClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view's tag is the cell index set in buildCells, and computeDuration turns it
                // into the duration passed on.
                if (listener != null) {
                    int tag = (int) v.getTag();
                    long timeDiff = computeDuration(tag);
                    listener.onItemClick(v, contact, timeDiff);
                }
            }
        };
    }

    private void buildCells() {
        // The contact colour is expected as hex digits without '#'; parseColor throws
        // IllegalArgumentException if the result is not a valid colour.
        setBackgroundColor(Color.parseColor("#" + contact.getColor()));
        // State for folding events: lastStatus is the status of the newest cell, timeReference its
        // index in cells, and lastTimestamp its minute.
        CellStatus lastStatus = CellStatus.EMPTY;
        long lastTimestamp = 0;
        int timeReference = -1;
        List<CallEvent> events = contact.getEvents();
        // Sorts the contact's own event list in place, using CallEvent's natural ordering.
        Collections.sort(events);
        for (CallEvent event : events) {
            Long timestamp = roundToMinute(event.getTimestamp());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("timestamp", timestamp);
            hashMap.put("timestampSecond", event.getTimestamp());

            // The first event opens the first cell: IN gives BEGIN, OUT gives END.
            if (lastStatus == CellStatus.EMPTY) {
                switch (event.getDirection()) {
                    case IN:
                        hashMap.put("status", CellStatus.BEGIN);
                        lastStatus = CellStatus.BEGIN;
                        break;
                    case OUT:
                        hashMap.put("status", CellStatus.END);
                        lastStatus = CellStatus.END;
                        break;
                }
                cells.add(hashMap);
                timeReference++;
                lastTimestamp = timestamp;
            } else if (lastStatus == CellStatus.END) {//ultimo evento fue exit
                if (event.getDirection() == Direction.IN) {//nuevo evento es entrada
                    if (lastTimestamp == timestamp) {//misma hora
                        hashMap.put("status", CellStatus.SINGLE);
                        cells.set(timeReference, hashMap);
                        lastStatus = CellStatus.SINGLE;
                        lastTimestamp = timestamp;
                    } else {//distinta hora
                        hashMap.put("status", CellStatus.BEGIN);
                        cells.add(hashMap);
                        ++timeReference;
                        lastStatus = CellStatus.BEGIN;
                        lastTimestamp = timestamp;
                    }
                }
            } else if (lastStatus == CellStatus.BEGIN) {//ultimo evento fue entrada
                if (event.getDirection() == Direction.OUT) {//nuevo evento es salida
                    if (lastTimestamp == timestamp) {//misma hora
                        hashMap.put("status", CellStatus.LINE);
                        cells.set(timeReference, hashMap);
                        lastStatus = CellStatus.LINE;
                        lastTimestamp = timestamp;
                    } else {//distinta hora
                        hashMap.put("status", CellStatus.END);
                        cells.add(hashMap);
                        ++timeReference;
                        lastStatus = CellStatus.END;
                        lastTimestamp = timestamp;
                    }
                }
            } else if (lastStatus == CellStatus.SINGLE) {//ultimo evento fue single
                if (event.getDirection() == Direction.OUT) {//nuevo evento es salida
                    if (lastTimestamp == timestamp) {//misma hora
                        hashMap.put("status", CellStatus.END);
                        cells.set(timeReference, hashMap);
                        lastStatus = CellStatus.END;
                        lastTimestamp = timestamp;
                    } else {//distinta hora
                        hashMap.put("status", CellStatus.END);
                        cells.add(hashMap);
                        ++timeReference;
                        lastStatus = CellStatus.END;
                        lastTimestamp = timestamp;
                    }
                }
            } else if (lastStatus == CellStatus.LINE) {//ultimo evento fue linea
                if (event.getDirection() == Direction.IN) {//nuevo evento es entrada
                    if (lastTimestamp == timestamp) {//misma hora
                        hashMap.put("status", CellStatus.BEGIN);
                        cells.set(timeReference, hashMap);
                        lastStatus = CellStatus.BEGIN;
                        lastTimestamp = timestamp;
                    } else {//distinta hora
                        hashMap.put("status", CellStatus.BEGIN);
                        cells.add(hashMap);
                        ++timeReference;
                        lastStatus = CellStatus.BEGIN;
                        lastTimestamp = timestamp;
                    }
                }
            }
        }

        // The contact must yield at least one cell, since get(0) throws IndexOutOfBoundsException
        // on an empty list.
        HashMap firstEntry = cells.get(0);
        CellStatus firstStatus = (CellStatus) firstEntry.get("status");
        // Columns before the first cell take the opposite state of that cell: before an entry
        // (BEGIN or SINGLE) they count as outside (END), and before an exit or LINE they count as
        // inside (BEGIN).
        switch (firstStatus) {
            case BEGIN:
                lastStatus = CellStatus.END;
                break;
            case END:
                lastStatus = CellStatus.BEGIN;
                break;
            case SINGLE:
                lastStatus = CellStatus.END;
                break;
            case LINE:
                lastStatus = CellStatus.BEGIN;
                break;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int currentIndex = 0;
        // Each column scans every cell for an exact time match; if several match, the last one
        // wins.
        for (Long timestamp : timestamps) {
            View view = inflater.inflate(R.layout.cell_graphic, null, false);
            ImageView cell = view.findViewById(R.id.imgAnalytic);

            boolean hasData = false;
            HashMap<String, Object> currentEntry = null;

            for (HashMap<String, Object> entry : cells) {
                Long entryTimestamp = (Long) entry.get("timestamp");
                if (entryTimestamp.compareTo(timestamp) == 0) {
                    hasData = true;
                    currentEntry = entry;
                }
            }

            if (hasData) {//timeline has data
                // A matched cell also sets the state used to fill the blank columns after it.
                lastStatus = (CellStatus) currentEntry.get("status");
                switch (lastStatus) {
                    case BEGIN:
                        cell.setImageResource(R.drawable.ic_home_graph_enter);
                        break;
                    case END:
                        cell.setImageResource(R.drawable.ic_home_graph_exit);
                        break;
                    case SINGLE:
                        cell.setImageResource(R.drawable.ic_home_graph_circle);
                        break;
                    case LINE:
                        cell.setImageResource(R.drawable.ic_home_graph_line);
                        break;
                }

                // currentIndex counts matched columns and is used as the cell index. For example,
                // with columns 10:00, 10:01 and 10:02 and cells at 10:00 and 10:02, the tags are 0
                // and 1.
                cell.setTag(currentIndex);
                currentIndex++;

                cell.setOnClickListener(itemClickListener);
            } else {//empty cell
                // While inside (after BEGIN or SINGLE), blank columns get a white background with
                // bg_line, and a tap is reported as a blank tap.
                if (lastStatus == CellStatus.BEGIN || lastStatus == CellStatus.SINGLE) {
                    cell.setBackgroundColor(Color.parseColor("#ffffff"));
                    cell.setImageResource(R.drawable.bg_line);
                    cell.setOnClickListener(blankClickListener);
                } else {
                    // Other blank columns carry the index of the next cell to be matched, so a tap
                    // reports that cell's duration; past the last cell a tap is a blank tap.
                    cell.setImageResource(R.drawable.ic_home_graph_line);
                    cell.setTag(currentIndex);

                    // When currentIndex reaches cells.size(), no later cell remains and the blank
                    // listener is used instead.
                    cell.setOnClickListener(currentIndex < cells.size() ? itemClickListener : blankClickListener);
                }
            }
            addView(view);
        }
    }

    // seconds between the cell at the given position and its neighbour, -1 for other statuses and
    // for an END with no older cell
    private long computeDuration(int position) {
        // position must be a valid index into cells; it comes from the tags set in buildCells.
        HashMap<String, Object> current = cells.get(position);
        CellStatus currStatus = (CellStatus) current.get("status");
        long duration;
        long recentTimestamp = 0;
        long oldTimestamp = 0;

        // For BEGIN, the first cell gives 0; otherwise the result is the previous cell's raw
        // seconds minus this one's, e.g. previous 1600 and current 1000 give 600.
        if (currStatus == CellStatus.BEGIN) {
            if (position == 0) {
                duration = 0;
            } else if (cells.size() > position - 1) {
                HashMap<String, Object> previous = cells.get(position - 1);

                recentTimestamp = (long) current.get("timestampSecond");
                oldTimestamp = (long) previous.get("timestampSecond");
                duration = oldTimestamp - recentTimestamp;
            } else {
                duration = 0;
            }
        } else if (currStatus == CellStatus.END && cells.size() > position + 1) {
            HashMap<String, Object> next = cells.get(position + 1);

            recentTimestamp = (long) next.get("timestampSecond");
            oldTimestamp = (long) current.get("timestampSecond");
            duration = oldTimestamp - recentTimestamp;
        } else {
            duration = -1;
        }
        return duration;
    }

    /**
     * Truncates a time in seconds to the start of its minute by zeroing the seconds field in the
     * default time zone, e.g. 3,725 becomes 3,720; it never rounds up.
     */
    public static long roundToMinute(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);//from second to millisecond
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis() / 1000;//from millisecond to second
    }
}
