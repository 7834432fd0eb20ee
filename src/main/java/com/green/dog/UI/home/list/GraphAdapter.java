package com.green.dog.UI.home.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.UI.commonView.CircleView;
import com.green.dog.translation.Translator;

import java.util.List;

/**
 * The watched contacts, one row each, between an optional header (offers the free contact) and an
 * optional footer (add another contact, buy bones). Rows report the record's index, not the
 * adapter position.
 */
public class GraphAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are laid out as header, then records, then footer.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECORD = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Replace this only through setRecords, which notifies the list.
     */
    private List<ContactRecord> records;
    private final Context context;
    /**
     * Server time in seconds, the unit of ContactRecord.getExpiration().
     */
    private long timestamp;
    private final GraphActions actions;
    private boolean headerVisible;
    private boolean footerVisible;

    public GraphAdapter(List<ContactRecord> records, Context context, long timestamp, GraphActions actions) {
        this.records = records;
        this.context = context;
        this.timestamp = timestamp;
        this.actions = actions;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        notifyDataSetChanged();
    }

    public void setTimestamp(long timestamp) {
        // This does not notify, so rows show the new days left only when they are next bound.
        this.timestamp = timestamp;
    }

    public void setRecords(List<ContactRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerVisible ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With the header shown and 3 records, position 0 is the header, positions 1 to 3 are
        // records 0 to 2, and position 4 is the footer.
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Every position past the records is the footer; getItemCount includes it only when
        // footerVisible is set.
        return position - headerCount() < records.size() ? TYPE_RECORD : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return headerCount() + records.size() + (footerVisible ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = viewType == TYPE_HEADER ? R.layout.cell_graph_header
                : viewType == TYPE_FOOTER ? R.layout.cell_graph_footer : R.layout.cell_graph_contact;
        // The holder keeps no view references, so each bind looks the views up again.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((TextView) view.findViewById(R.id.tvTitle)).setText(Translator.translate("addContact", "free"));
                // Listeners are set again on every bind because holders are recycled between rows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actions.onAddContactWithoutBack();
                    }
                });
                break;

            case TYPE_FOOTER:
                TextView add = view.findViewById(R.id.btnAddContact);
                add.setText(Translator.translate("header", "addContact"));
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actions.onAddContact();
                    }
                });
                TextView buy = view.findViewById(R.id.btnBuy);
                buy.setText(Translator.translate("buy", "title"));
                buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actions.onPaymentRequested();
                    }
                });
                break;

            default:
                // The record index is final for the click listener and excludes the header.
                final int index = position - headerCount();
                // An empty name is shown as the phone number.
                ContactRecord record = records.get(index);
                ((TextView) view.findViewById(R.id.tvName)).setText(record.getName().isEmpty() ? record.getPhone() : record.getName());
                ((TextView) view.findViewById(R.id.tvStatus)).setText(statusOf(record));
                // The stored colour has no "#"; Color.parseColor needs the form "#RRGGBB" or
                // "#AARRGGBB".
                if (record.getColor() != null && !record.getColor().isEmpty()) {
                    ((CircleView) view.findViewById(R.id.circleView)).setCircleColor(Color.parseColor("#" + record.getColor()));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actions.onRecordClicked(index);
                    }
                });
                break;
        }
    }

    /**
     * Inactive contacts say so; a paid contact shows the days left until its expiration.
     */
    private String statusOf(ContactRecord record) {
        if (!record.getActive()) {
            return Translator.translate("common", "noActive");
        }
        if (record.getFree()) {
            // A free contact shows its phone instead of days left.
            return record.getPhone();
        }
        // Whole days remain, rounded down: 259200 s left gives 3, 200000 s gives 2, and an
        // expiration already passed gives 0.
        long days = Math.max(0, record.getExpiration() - timestamp) / 86400;
        return days + " " + Translator.translate("home", "days");
    }
}
