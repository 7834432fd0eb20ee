/*
 * Holds a payment group row's title, price and expand arrow button, finding each by id once when
 * the holder is built, so binding can use them directly.
 */
package com.green.dog.UI.payment.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.green.dog.R;

public class ParentPaymentHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {

	public TextView title;
	public TextView price;
	public ImageButton expandArrow;

	public ParentPaymentHolder(View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.tvTitle);
		price = itemView.findViewById(R.id.tvPrice);
		expandArrow = itemView.findViewById(
				R.id.parent_list_item_expand_arrow);
	}

}
