/*
 * Holds the views of one contact cell, looked up once by id from the inflated row so that
 * AddContactAdapter can fill them on each bind.
 */
package com.green.dog.UI.addcontact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.UI.commonView.CircleView;

public class ContactCellHolder extends RecyclerView.ViewHolder {

    public RelativeLayout contentImage;
    public CircleView circleView;
    public TextView nameText;
    public TextView phoneText;
    public TextView freeText;
    public CheckBox checkBox;

    public ContactCellHolder(View itemView) {
        super(itemView);
        // contentImage is the view the adapter animates with the bounce when the row is selected.
        contentImage = itemView.findViewById(R.id.rlContentImage);
        circleView = itemView.findViewById(R.id.circleView);
        nameText = itemView.findViewById(R.id.tvName);
        phoneText = itemView.findViewById(R.id.tvPhone);
        freeText = itemView.findViewById(R.id.tvFree);
        checkBox = itemView.findViewById(R.id.checkbox);
    }
}
