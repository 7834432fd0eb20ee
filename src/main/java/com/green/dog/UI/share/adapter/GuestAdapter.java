/*
 * Feeds guest ids to a RecyclerView, with one cell_guest card for each entry in guestIds. A -1
 * entry is drawn as a faded placeholder card with empty-state texts. Any other entry is drawn at
 * full opacity, with its number put into the title. setGuestIds replaces the backing list and asks
 * for a full redraw.
 */
package com.green.dog.UI.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;
import com.green.dog.translation.Translator;

import java.util.List;

/**
 * Invited Guests
 */

public class GuestAdapter
    extends RecyclerView.Adapter<GuestViewHolder> {

    /**
     * The list object is kept as passed in, so changes the owner makes to it show up at the next
     * rebind.
     */
    List<Integer> guestIds;
    Context context;

    public GuestAdapter(Context context, List<Integer> guestIds) {
        this.guestIds = guestIds;
        this.context = context;
    }

    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder( parent, viewType );
    }

    @Override
    public void onBindViewHolder(GuestViewHolder holder, int position) {
        bindHolder( holder, position );
    }

    public GuestViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_guest, parent, false);
        return new GuestViewHolder(v);
    }

    public void bindHolder(GuestViewHolder holder, int position) {

        Integer item = guestIds.get(position);
        // Each branch sets the alpha, circle color, icon and all three texts, so a recycled holder
        // never keeps values from its previous row.
        if(item == -1){
            holder.cardView.setAlpha( (float) 0.4 );
            holder.circle.setCircleColor( context.getResources().getColor(R.color.C1) );
            holder.icon.setImageResource(R.drawable.ic_recommend_addinvited );

            holder.name.setText( Translator.translate("share", "guest") );
            holder.title.setText( Translator.translate("share", "guestBoneEmpty") );
            holder.subTitle.setText( Translator.translate("share", "guestGenerateEmpty") );
        }else{
            holder.cardView.setAlpha( 1 );
            holder.circle.setCircleColor( context.getResources().getColor(R.color.C7) );
            holder.icon.setImageResource(R.drawable.ic_recommend_invited );

            holder.name.setText( Translator.translate("share", "guest") );
            // Every [NUM] marker in the translated title is replaced with the entry's value; for
            // example, an entry of 7 turns "Bone [NUM]" into "Bone 7".
            holder.title.setText( Translator.translate("share", "guestBone").replace("[NUM]", ""+  item ) );
            holder.subTitle.setText( Translator.translate("share", "guestGenerate") );
        }
    }

    @Override
    public int getItemCount() {
        return guestIds.size();
    }

    public void setGuestIds(List<Integer> guestIds) {
        this.guestIds = guestIds;
        // Without this call the RecyclerView would keep drawing the old rows and the old count.
        notifyDataSetChanged();
    }
}
