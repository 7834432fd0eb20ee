// Stand-in for the Google Play in-app billing service (IInAppBillingService, API 3), which a client
// reaches by binding "com.android.vending.billing.InAppBillingService.BIND". It answers unpaid: no
// owned purchases, and a buy intent whose purchase sheet (PurchaseActivity) answers "user
// canceled". Only a test's own setPurchase(...) call sets a purchase. Unlike the real service,
// BUY_INTENT holds a plain Intent (not a PendingIntent) and nothing throws RemoteException.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class IInAppBillingService {
    private static final IInAppBillingService INSTANCE = new IInAppBillingService();
    private static String purchaseData;
    private static String signature;
    private static String token;

    /** Stands in for bindService(...) plus Stub.asInterface(binder). */
    public static IInAppBillingService bind(Context context) {
        return INSTANCE;
    }

    /** Test only: the next purchase request is paid with this purchase, which is owned until consumed. */
    public static void setPurchase(String data, String dataSignature, String purchaseToken) {
        purchaseData = data;
        signature = dataSignature;
        token = purchaseToken;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        // The sku is ignored and the answer is always 0, even for an item already owned, where the
        // real service answers 7.
        Intent sheet = new Intent().setClassName(packageName, PurchaseActivity.class.getName());
        if (purchaseData == null) {
            sheet.putExtra("RESPONSE_CODE", 1);
        } else {
            sheet.putExtra("RESPONSE_CODE", 0);
            sheet.putExtra("INAPP_PURCHASE_DATA", purchaseData);
            sheet.putExtra("INAPP_DATA_SIGNATURE", signature);
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", sheet);
        return answer;
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if (purchaseData != null) {
            data.add(purchaseData);
            signatures.add(signature);
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** 0 when the token is owned (it is then consumed), else 8 (item not owned). */
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        if (purchaseData == null || !purchaseToken.equals(token)) {
            return 8;
        }
        setPurchase(null, null, null);
        return 0;
    }
}
