/*
 * Holds a payment method row's background layout and icon, found by id once in the constructor so
 * binding can set them directly.
 */
package com.green.dog.UI.payment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.green.dog.R;

public class ChildPaymentHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {

	public RelativeLayout background;
	public ImageView icon;

	public ChildPaymentHolder(View itemView) {
		super(itemView);
		background = itemView.findViewById(R.id.rlBG);
		icon = itemView.findViewById(R.id.imgIcon);
	}

 }
