/*
 * Shows menu options in a RecyclerView, inflating one cell_slidemenu row for each map in items.
 * Each map must hold a "title" entry, which is shown through its toString, and an "icon" entry
 * holding an Integer drawable resource id.
 */
package com.green.dog.UI.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import java.util.HashMap;
import java.util.List;

/**
 * Options menu adapter
 */

public class SlideMenuAdapter
        extends RecyclerView.Adapter<SlideMenuViewHolder> {

    /**
     * The list is held as given, and nothing here replaces it. Changes must be made to this same
     * list, followed by one of the adapter's notify calls.
     */
    List<HashMap<String, Object>> items;
    Context context;

    public SlideMenuAdapter(List<HashMap<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SlideMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder( parent, viewType );
    }

    @Override
    public void onBindViewHolder(SlideMenuViewHolder holder, int position) {
        bindHolder( holder, position );
    }

    public SlideMenuViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_slidemenu, parent, false);
        return new SlideMenuViewHolder(v);
    }

    public void bindHolder(SlideMenuViewHolder holder, int position) {

        HashMap<String, Object> item = items.get(position);

        // Both keys are read without checks, so every map must contain them, and icon must be an
        // Integer or the cast fails.
        holder.title.setText( item.get("title").toString() );
        holder.icon.setImageResource( (Integer) item.get("icon") );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
