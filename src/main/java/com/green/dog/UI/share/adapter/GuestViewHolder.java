/*
 * Holds the views of one guest card. They are looked up once from the row layout when the holder
 * is made, so GuestAdapter can set them on each bind without searching again.
 */
package com.green.dog.UI.share.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.UI.commonView.CircleView;

/**
 * Guest list cell
 */

public class GuestViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView icon;
        public CircleView circle;
        public TextView name;
        public TextView title;
        public TextView subTitle;

        public GuestViewHolder(View itemView) {
            super(itemView);

            // Each id must name a view of the field's type in the inflated row; otherwise the
            // generic lookup fails with a cast error on assignment.
            cardView = itemView.findViewById(R.id.cardView);
            icon = itemView.findViewById(R.id.imgIcon);
            circle = itemView.findViewById(R.id.circleView);
            name = itemView.findViewById(R.id.tvName);
            title = itemView.findViewById(R.id.tvTitle);
            subTitle = itemView.findViewById(R.id.tvSubTitle);
        }
    }
