package com.green.dog.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.green.dog.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingClientTest {
    private static final String DATA = "{\"orderId\":\"GPA.1\",\"productId\":\"bones100\",\"purchaseToken\":\"tok\"}";
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();

    @After
    public void clearPurchase() {
        IInAppBillingService.setPurchase(null, null, null);
    }

    private BillingClient setUp(String key) {
        BillingClient client = new BillingClient(context, key);
        client.setListener(answers::add);
        return client;
    }

    /** Runs a purchase through the stand-in purchase sheet and returns the listener's result. */
    private BillingResult buy(BillingClient client) throws Exception {
        answers.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        client.purchase(host, "bones100", 2, (result, purchase) -> { answers.add(result); answers.add(purchase); }, "payload");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        Activity sheet = Robolectric.buildActivity(PurchaseActivity.class, started.intent).create().get();
        assertFalse(client.handleActivityResult(1, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent()));
        assertTrue(client.handleActivityResult(2, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent()));
        return (BillingResult) answers.get(0);
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    @Test
    public void setUpReportsToListenerAndGatesOperations() throws Exception {
        BillingClient client = new BillingClient(context, "key");
        try {
            client.queryInventory((r, i) -> fail());
            fail("query before set-up");
        } catch (BillingException expected) {
        }
        client.setListener(answers::add);
        assertEquals(1, answers.size());
        assertTrue(((BillingResult) answers.get(0)).isSuccess());
    }

    @Test
    public void unpaidPurchaseFailsAsUserCanceledAndBlocksOthersUntilItsResult() throws Exception {
        BillingClient client = setUp("key");
        answers.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        client.purchase(host, "bones100", 2, (r, p) -> { }, "payload");
        try {
            client.purchase(host, "bones100", 2, (r, p) -> { }, "payload");
            fail("second purchase while the first runs");
        } catch (BillingException expected) {
        }
        client.handleActivityResult(2, Activity.RESULT_CANCELED, null);

        BillingResult result = buy(client);
        assertEquals(1, result.getResponseCode());
        assertNull(answers.get(1));
    }

    @Test
    public void purchaseSignatureCheck() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The app's placeholder key refuses any purchase.
        IInAppBillingService.setPurchase(DATA, sign(keys, DATA), "tok");
        BillingResult refused = buy(setUp(context.getString(R.string.google_billing)));
        assertEquals(-1003, refused.getResponseCode());
        assertNull(answers.get(1));

        // With a matching key the signature verifies; a signature over other data does not.
        String testKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        assertTrue(buy(setUp(testKey)).isSuccess());
        assertEquals("GPA.1", ((Purchase) answers.get(1)).getOrderId());
        IInAppBillingService.setPurchase(DATA, sign(keys, DATA + " "), "tok");
        assertEquals(-1003, buy(setUp(testKey)).getResponseCode());
    }

    @Test
    public void queryAndConsumeReachTheService() throws Exception {
        BillingClient client = setUp(context.getString(R.string.google_billing));
        List<BillingResult> results = new ArrayList<>();
        client.queryInventory((result, inventory) -> {
            results.add(result);
            assertNull(inventory.getPurchase("bones100"));
        });
        IInAppBillingService.setPurchase(DATA, "c2ln", "tok");
        client.queryInventory((result, inventory) -> results.add(result));
        assertTrue(results.get(0).isSuccess());
        assertEquals(-1003, results.get(1).getResponseCode());

        Purchase owned = new Purchase(DATA);
        client.consume(owned, (purchase, result) -> results.add(result));
        client.consume(owned, (purchase, result) -> results.add(result));
        client.consume(null, (purchase, result) -> results.add(result));
        assertEquals(0, results.get(2).getResponseCode());
        assertEquals(8, results.get(3).getResponseCode());
        assertEquals(-1007, results.get(4).getResponseCode());
    }
}
