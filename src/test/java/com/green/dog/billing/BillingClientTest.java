package com.green.dog.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.vending.billing.IInAppBillingService;
import com.green.dog.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Application replaces the manifest's, so the app's own start-up code does not run for
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearPurchase() {
        // The purchase is a static, so it is cleared for the next test.
        IInAppBillingService.setPurchase(null, null, null);
    }

    @Test
    public void operationsNeedSetUpAndRunOneAtATime() throws Exception {
        BillingClient client = new BillingClient(context, "key");
        try {
            // Without set-up, the call throws instead of calling the listener.
            client.queryInventory((r, i) -> fail());
            fail("query before set-up");
        } catch (BillingException expected) {
        }
        client.startSetup(result -> { });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The purchase runs under request code 2 until a result with that code arrives.
        client.purchase(host, "bones100", 2, (r, p) -> { }, "payload");
        try {
            client.purchase(host, "bones100", 2, (r, p) -> { }, "payload");
            fail("second purchase while the first runs");
        } catch (BillingException expected) {
        }
        // Only the purchase's own request code ends it.
        assertFalse(client.handleActivityResult(1, Activity.RESULT_CANCELED, null));
        assertTrue(client.handleActivityResult(2, Activity.RESULT_CANCELED, null));
        // Once request code 2 has ended the purchase, a new one is accepted.
        client.purchase(host, "bones100", 2, (r, p) -> { }, "payload");
    }

    @Test
    public void anOwnedPurchaseThatFailsTheKeyFailsTheQueryAndConsumeNeedsAToken() throws Exception {
        // The app's real key from resources, unlike "key" in the test above.
        BillingClient client = new BillingClient(context, context.getString(R.string.google_billing));
        client.startSetup(result -> { });
        List<BillingResult> results = new ArrayList<>();
        IInAppBillingService.setPurchase("{\"orderId\":\"GPA.1\",\"productId\":\"bones100\",\"purchaseToken\":\"tok\"}", "c2ln", "tok");
        client.queryInventory((result, inventory) -> results.add(result));
        client.consume(null, (purchase, result) -> results.add(result));
        // Both listeners ran before the asserts, query first, so the results are in call order.
        assertEquals(-1003, results.get(0).getResponseCode());
        assertEquals(-1007, results.get(1).getResponseCode());
    }
}
