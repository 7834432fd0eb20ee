/*
 * Holds the icon and title views of one slide menu row. They are looked up once when the holder is
 * created, so SlideMenuAdapter can fill them on each bind.
 */
package com.green.dog.UI.share.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.green.dog.R;

/**
 * Slide menu options object
 */

public class SlideMenuViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public SlideMenuViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.imgIcon);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }
