/*
 * Receives the Google Play purchase outcome for PaymentDialog. A failure is logged and, on
 * response code 7, triggers an inventory query. A success whose SKU equals the dialog's
 * selectedSku is sent to the server with channel "N" and then consumed through queryInventory.
 */
package com.green.dog.UI.payment;

import com.green.dog.billing.BillingResult;
import com.green.dog.billing.Purchase;
import com.green.dog.billing.PurchaseListener;
import com.green.dog.utils.DebugLog;

class PurchaseListenerImpl implements PurchaseListener {
    final PaymentDialog dialog;

    PurchaseListenerImpl(PaymentDialog paymentDialog) {
        dialog = paymentDialog;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            DebugLog.logError("Failed to purchase: " + result);
            // 7: the item is already owned, so query the inventory to consume it
            if (result.getResponseCode() == 7) {
                dialog.queryInventory();
            }
        } else {
            // A purchase for any other SKU is neither submitted nor consumed.
            if (purchase.getSku().equals(dialog.selectedSku)) {
                dialog.submitPurchase("N", purchase.getOrderId(), dialog.selectedBones);
                dialog.queryInventory();
            }
        }
    }
}
