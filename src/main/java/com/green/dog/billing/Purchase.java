package com.green.dog.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase as the billing service signs it (its JSON purchase data). */
public class Purchase {
    private final String orderId;
    private final String sku;
    final String token;

    Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        orderId = json.optString("orderId");
        // productId is required and throws JSONException when absent; orderId and token become
        // empty instead.
        sku = json.getString("productId");
        token = json.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }
}
