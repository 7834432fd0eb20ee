package com.green.dog.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Client of the Google Play in-app billing service (API 3, item type "inapp"): set-up, purchase
 * through an activity result, inventory query and consume. One operation runs at a time; a purchase
 * holds it until its activity result arrives. Every purchase the service returns must carry a
 * SHA1withRSA signature that verifies against the app's base64 public key, else it is refused.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private final String base64PublicKey;
    /**
     * Debug logging stays on until enableDebugLogging(false) is called.
     */
    private boolean debugLog = true;
    private IInAppBillingService service;
    /**
     * This names the running operation and is null when idle; start sets it and end clears it.
     */
    private String operation;
    private int purchaseRequestCode;
    private PurchaseListener purchaseListener;

    public BillingClient(Context context, String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    /** Turns the client's debug log on or off. */
    public void enableDebugLogging(boolean enabled) {
        debugLog = enabled;
    }

    /** Connects to the billing service and tells the listener whether in-app billing works. */
    public void startSetup(BillingListener listener) {
        IInAppBillingService connected = IInAppBillingService.bind(context);
        int response = connected.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        // The service is kept only when billing is supported; otherwise start throws for every
        // operation.
        service = response == BillingResult.OK ? connected : null;
        BillingResult result = new BillingResult(response, service != null
                ? "Setup successful." : "Error checking for billing v3 support.");
        log("Setup: " + result);
        listener.onBillingResult(result);
    }

    /**
     * Opens the purchase sheet for the SKU with startActivityForResult; the activity's result must be
     * passed to handleActivityResult, which then tells the listener.
     */
    public void purchase(Activity activity, String sku, int requestCode, PurchaseListener listener,
            String extraData) throws BillingException {
        // start comes before any service call, so an overlapping operation throws BillingException
        // instead of running.
        start("purchase");
        Bundle answer = service.getBuyIntent(API_VERSION, context.getPackageName(), sku,
                ITEM_TYPE_INAPP, extraData);
        int response = answer.getInt("RESPONSE_CODE");
        if (response != BillingResult.OK) {
            // end runs before the listener so the listener can start another operation.
            end();
            listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item " + sku), null);
            return;
        }
        // The operation stays "purchase" until handleActivityResult, so nothing else can start
        // while the sheet is open.
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        try {
            log("Purchase of " + sku + ", request code " + requestCode);
            activity.startActivityForResult((Intent) answer.getParcelable("BUY_INTENT"), requestCode);
        } catch (ActivityNotFoundException e) {
            // The listener is cleared so that a later result with this request code is not taken
            // for the purchase.
            purchaseListener = null;
            end();
            listener.onPurchaseFinished(new BillingResult(BillingResult.SEND_INTENT_FAILED,
                    "Failed to send intent."), null);
        }
    }

    /** Ends the running purchase with its activity result; false when the result is not the purchase's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // With no purchase pending, or a different code, the result is left for the caller to
        // handle.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        // The listener is cleared and the operation ended before the listener is told, so the
        // listener may start a consume.
        purchaseListener = null;
        end();
        // No data means ERROR, and a missing RESPONSE_CODE extra counts as OK.
        int response = data == null ? BillingResult.ERROR : data.getIntExtra("RESPONSE_CODE", BillingResult.OK);
        // A cancelled activity with an OK code becomes USER_CANCELED; a non-OK code from the data
        // is kept.
        if (resultCode != Activity.RESULT_OK && response == BillingResult.OK) {
            response = BillingResult.USER_CANCELED;
        }
        if (response != BillingResult.OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Purchase not paid."), null);
            return true;
        }
        // The signature is checked before parsing, so a refused purchase never reaches the
        // listener as a Purchase.
        BillingResult refused = check(data.getStringExtra("INAPP_PURCHASE_DATA"),
                data.getStringExtra("INAPP_DATA_SIGNATURE"));
        if (refused != null) {
            listener.onPurchaseFinished(refused, null);
            return true;
        }
        try {
            listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success."),
                    new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA")));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.BAD_RESPONSE,
                    "Failed to parse purchase data."), null);
        }
        return true;
    }

    /** Asks the service for the owned purchases; any one whose signature fails fails the query. */
    public void queryInventory(InventoryListener listener) throws BillingException {
        start("queryInventory");
        Inventory inventory = new Inventory();
        // A null continuation token asks for the first page of owned purchases.
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
        BillingResult result = new BillingResult(owned.getInt("RESPONSE_CODE"), "Inventory query.");
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // isSuccess is tested before data.size(), so the lists are not touched after an error
        // answer, and the loop stops at the first refusal; purchases added before it stay in the
        // inventory.
        for (int i = 0; result.isSuccess() && i < data.size(); i++) {
            BillingResult refused = check(data.get(i), signatures.get(i));
            if (refused != null) {
                result = refused;
            } else {
                try {
                    inventory.addPurchase(new Purchase(data.get(i)));
                } catch (JSONException e) {
                    result = new BillingResult(BillingResult.BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        // end runs before the listener is called.
        end();
        listener.onInventoryQueried(result, inventory);
    }

    /** Consumes an owned purchase so that its SKU can be bought again. */
    public void consume(Purchase purchase, ConsumeListener listener) throws BillingException {
        start("consume");
        BillingResult result;
        // With no token the service is not called, but the listener is still told.
        if (purchase == null || TextUtils.isEmpty(purchase.token)) {
            result = new BillingResult(BillingResult.MISSING_TOKEN, "No purchase token to consume.");
        } else {
            int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
            result = new BillingResult(response, "Consume of " + purchase.getSku() + ".");
        }
        end();
        listener.onConsumeFinished(purchase, result);
    }

    /** Null when the purchase data's signature verifies against the public key, else the refusal. */
    private BillingResult check(String purchaseData, String signature) {
        // Empty data or an empty signature goes straight to the refusal.
        if (!TextUtils.isEmpty(purchaseData) && !TextUtils.isEmpty(signature)) {
            try {
                // Malformed base64 throws IllegalArgumentException, which is caught and ends in
                // the refusal.
                PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
                Signature verifier = Signature.getInstance("SHA1withRSA");
                verifier.initVerify(key);
                // The signature covers the exact UTF-8 bytes of the JSON string as received, so it
                // must be verified before any re-encoding.
                verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
                if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                    return null;
                }
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                log("Signature check failed: " + e);
            }
        }
        // Every path that has not returned null refuses the purchase.
        return new BillingResult(BillingResult.VERIFICATION_FAILED,
                "Signature verification failed for purchase " + purchaseData);
    }

    private void start(String name) throws BillingException {
        if (service == null) {
            throw new BillingException("Billing is not set up; can't start " + name + ".");
        }
        // There is no queue; a second operation is refused while one is running.
        if (operation != null) {
            throw new BillingException("Can't start " + name + " because " + operation + " is in progress.");
        }
        operation = name;
    }

    private void end() {
        operation = null;
    }

    private void log(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
