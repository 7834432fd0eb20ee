package com.green.dog.UI.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.green.dog.R;
import com.green.dog.UI.payment.holder.ChildPaymentHolder;
import com.green.dog.UI.payment.holder.ParentPaymentHolder;
import com.green.dog.UI.payment.model.ChildPaymentItem;
import com.green.dog.UI.payment.model.PaymentGroup;

import java.util.List;

/**
 * Shows payment groups as parent rows and payment methods as child rows.
 */
public class PaymentAdapter extends ExpandableRecyclerAdapter {

    private LayoutInflater inflater;
    private Context context;
    PaymentItemListener listener;

    /**
     * The listener may be null, in which case row taps do nothing.
     */
    public PaymentAdapter(Context context, List<PaymentGroup> parentItemList, PaymentItemListener listener) {
        super(parentItemList);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        return createParentViewHolder(parentViewGroup);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        return createChildViewHolder(childViewGroup);
    }

    /**
     * The cast holds because parent holders always come from createParentViewHolder.
     */
    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        bindParentViewHolder((ParentPaymentHolder) parentViewHolder, position, parentListItem);
    }

    /**
     * The cast holds because child holders always come from createChildViewHolder.
     */
    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int position, Object childListItem) {
        bindChildViewHolder((ChildPaymentHolder) childViewHolder, position, childListItem);
    }

    /**
     * Creates the view holder for a payment group row.
     *
     * @param parentViewGroup The {@link ViewGroup} that these ViewHolders are contained within.
     * @return A new holder for a payment group row
     */
    public ParentPaymentHolder createParentViewHolder(ViewGroup parentViewGroup) {
        // The view is inflated without being attached to its parent, as row views must be.
        View view = inflater.inflate(R.layout.cell_parent_payment, parentViewGroup, false);
        return new ParentPaymentHolder(view);
    }

    /**
     * Creates the view holder for a payment method row.
     *
     * @param childViewGroup The {@link ViewGroup} that these ViewHolders are contained within.
     * @return A new holder for a payment method row
     */
    public ChildPaymentHolder createChildViewHolder(ViewGroup childViewGroup) {
        View view = inflater.inflate(R.layout.cell_child_payment, childViewGroup, false);
        return new ChildPaymentHolder(view);
    }

    /**
     * Binds the title and price of a payment group to its row.
     *
     * @param parentViewHolder The holder of the itemView being bound.
     * @param position         The adapter position of the itemView being bound.
     * @param parentListItem   The group corresponding to the itemView being bound.
     */
    public void bindParentViewHolder(ParentPaymentHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // Every item in the parent list must be a PaymentGroup, or this cast throws.
        final PaymentGroup paymentGroup = (PaymentGroup) parentListItem;
        parentViewHolder.title.setText(paymentGroup.getTitle());
        // The price is a preformatted string, so it is shown exactly as the group holds it.
        parentViewHolder.price.setText(paymentGroup.getPrice());
    }

    /**
     * Styles a payment method row by its type and forwards clicks to the listener.
     *
     * @param childViewHolder The holder of the itemView being bound.
     * @param position        The adapter position of the itemView being bound.
     * @param childListItem   The item corresponding to the itemView being bound.
     */
    public void bindChildViewHolder(ChildPaymentHolder childViewHolder, int position, Object childListItem) {
        // Every child item must be a ChildPaymentItem, or this cast throws.
        final ChildPaymentItem childPaymentItem = (ChildPaymentItem) childListItem;
       // Only types 1 and 2 set the background and icon. Any other type leaves both as they were.
       switch (childPaymentItem.getType()) {
            case 1:
                childViewHolder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_radius_orange));
                childViewHolder.icon.setImageResource(R.drawable.ic_buy_paypal);
                break;
            case 2:
                childViewHolder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_radius_green));
                childViewHolder.icon.setImageResource(R.drawable.ic_buy_googleplay);
                break;
        }

        // The click listener is replaced on every bind, so a recycled row reports its current
        // item.
        childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a null listener only makes taps do nothing.
                if (listener != null) {
                    listener.onChildClick(childPaymentItem);
                }
            }
        });
    }
}
