package com.green.dog.billing;

import java.util.HashMap;
import java.util.Map;

/** The owned purchases found by an inventory query, by SKU. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        // Keyed by SKU, so a second purchase of the same SKU replaces the first.
        purchases.put(purchase.getSku(), purchase);
    }

    /** The owned purchase of this SKU, or null. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
