/*
 * Handles the inventory query started by PaymentDialog.queryInventory. On success it consumes the
 * purchase that matches the dialog's selectedSku through the application billing object and
 * reports to the dialog's consumeListener. A failed query or a BillingException is only logged.
 */
package com.green.dog.UI.payment;

import com.green.dog.billing.BillingException;
import com.green.dog.billing.BillingResult;
import com.green.dog.billing.Inventory;
import com.green.dog.billing.InventoryListener;
import com.green.dog.main.AppContext_;
import com.green.dog.utils.DebugLog;

class InventoryListenerImpl implements InventoryListener {
    final PaymentDialog dialog;

    InventoryListenerImpl(PaymentDialog paymentDialog) {
        dialog = paymentDialog;
    }


    @Override
    public void onInventoryQueried(BillingResult result, Inventory inventory) {
        // Is it a failure?
        if (result.isFailure()) {
            DebugLog.logError("Failed to Query inventary: " + result);
        } else {
            try {
                AppContext_.getInstance().billing.consume(inventory.getPurchase(dialog.selectedSku), dialog.consumeListener);
            } catch (BillingException e) {
                e.printStackTrace();
            }
        }

    }
}
