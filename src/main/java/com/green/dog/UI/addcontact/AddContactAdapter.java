/*
 * Shows contact records in a RecyclerView with single selection: onCreateViewHolder inflates a
 * ContactCellHolder, and onBindViewHolder fills it with the record's name and phone and draws it
 * as selected or not. selectedIndex is the state shared by binding and click handling. It starts
 * at -1 (nothing selected); a click on another row sets it and rebinds every row, and setContacts
 * resets it. The free label is only shown on the selected row, and only when the adapter was built
 * with showFree set.
 */
package com.green.dog.UI.addcontact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.green.dog.R;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.translation.Translator;

import java.util.List;

public class AddContactAdapter extends RecyclerView.Adapter {
    /**
     * Each adapter keeps its own list, context and label flag, which go with it.
     */
    List<ContactRecord> contacts;
    Context context;
    boolean showFreeLabel;
    /**
     * Position of the selected row, or -1 when none, so at most one row is selected.
     */
    int selectedIndex;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCell is the only source of holders for this adapter.
        bindCell((ContactCellHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCell(parent, viewType);
    }

    public AddContactAdapter(List<ContactRecord> contactList, Context ctx, boolean showFree) {
        this.contacts = contactList;
        this.context = ctx;
        this.showFreeLabel = showFree;
        // With -1 every cell first binds with the unselected colour.
        this.selectedIndex = -1;
    }

    public ContactCellHolder createCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_add_contact, parent, false);
        return new ContactCellHolder(view);
    }

    public void bindCell(final ContactCellHolder holder, final int position) {
        ContactRecord rowVal = contacts.get(position);
        holder.nameText.setText(rowVal.getName());
        holder.phoneText.setText(rowVal.getPhone());
        holder.freeText.setText(Translator.translate("addContact", "free"));
        holder.checkBox.setChecked(position == selectedIndex);
        if (position == selectedIndex) {
            holder.circleView.setCircleColor(context.getResources().getColor(R.color.BGCOLOR1));
            // This is the only place the label is made visible; unselected rows hide it in the
            // else branch.
            if (showFreeLabel)
                holder.freeText.setVisibility(View.VISIBLE);

            //apply bounce
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_selection);
            // The bounce plays whenever the selected row is bound, so each notifyDataSetChanged
            // replays it on that row.
            holder.contentImage.startAnimation(myAnim);

        } else {
            holder.freeText.setVisibility(View.INVISIBLE);
            holder.circleView.setCircleColor(context.getResources().getColor(R.color.BGCOLOR0));
        }
        holder.checkBox.setChecked(position == selectedIndex);
        // The listener captures this bind's position; each rebind installs a new listener with the
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a click on the selected cell clears the selection, any other selects that cell
                if (position == selectedIndex) {
                    // Only this row changes on deselection, so the holder is updated in place
                    // instead of rebinding the list.
                    holder.checkBox.setChecked(false);
                    holder.circleView.setCircleColor(context.getResources().getColor(R.color.BGCOLOR0));
                    holder.freeText.setVisibility(View.INVISIBLE);
                    selectedIndex = -1;
                } else {
                    // The previously selected row may be any row, so the whole list is rebound;
                    // e.g. with selectedIndex 2, a click on row 5 sets 5, row 2 loses its colour
                    // and row 5 gets it and bounces.
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Returns the index of the selected contact, or -1 if none is selected.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setContacts(List<ContactRecord> _contacts) {
        this.contacts = _contacts;
        // The old index may not exist in the new list, so the selection is cleared before
        // rebinding.
        this.selectedIndex = -1;
        notifyDataSetChanged();
    }
}
