package com.green.dog.billing;

/** Receives the owned purchases found by an inventory query. */
public interface InventoryListener {
    /**
     * Check the result for success before reading the inventory.
     */
    void onInventoryQueried(BillingResult result, Inventory inventory);
}
