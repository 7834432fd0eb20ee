// Stand-in for the PayPal SDK's PaymentActivity: the payment screen ends at once. Without a
// configuration or a payment it answers RESULT_EXTRAS_INVALID; otherwise it answers
// RESULT_CANCELED (unpaid), unless a test's own setPayment(id) call paid the next payment, which
// then ends RESULT_OK with a PaymentConfirmation under EXTRA_RESULT_CONFIRMATION.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = Activity.RESULT_FIRST_USER + 1;

    private static String paidId;

    /**
     * For tests only: the next payment shown is paid, with this payment id.
     */
    public static void setPayment(String paymentId) {
        paidId = paymentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalConfiguration config = getIntent().getParcelableExtra(EXTRA_PAYPAL_CONFIGURATION);
        PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
        if (config == null || payment == null) {
            setResult(RESULT_EXTRAS_INVALID);
        } else if (paidId != null) {
            PaymentConfirmation confirmation = new PaymentConfirmation(payment, new ProofOfPayment(paidId));
            paidId = null;
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, confirmation));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
