/*
 * Receives the payment method row that the user tapped.
 */
package com.green.dog.UI.payment.adapter;

import com.green.dog.UI.payment.model.ChildPaymentItem;

public interface PaymentItemListener {

    void onChildClick(ChildPaymentItem item);

}
