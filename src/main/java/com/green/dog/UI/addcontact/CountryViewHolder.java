/*
 * Holds the country name and prefix text views of one row, looked up once by id so CountryAdapter
 * can set them on each bind.
 */
package com.green.dog.UI.addcontact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.green.dog.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView prefixText;

    public CountryViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tvCountry);
        prefixText = itemView.findViewById(R.id.tvPrefix);
    }
}
