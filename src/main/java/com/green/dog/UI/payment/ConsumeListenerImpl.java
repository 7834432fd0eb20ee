/*
 * Receives the outcome of consuming a Google Play purchase, the last billing step started from
 * InventoryListenerImpl, and logs either success or the failed result.
 */
package com.green.dog.UI.payment;

import com.green.dog.billing.BillingResult;
import com.green.dog.billing.ConsumeListener;
import com.green.dog.billing.Purchase;
import com.green.dog.utils.DebugLog;

class ConsumeListenerImpl implements ConsumeListener {
    final PaymentDialog dialog;

    ConsumeListenerImpl(PaymentDialog paymentDialog) {
        dialog = paymentDialog;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        if (result.isSuccess()) {
            DebugLog.logError("SUCCESS GOOGLE PAY");
        } else {
            DebugLog.logError("Failed to Consume: " + result);
        }
    }
}
