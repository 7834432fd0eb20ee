// Stand-in for the PayPal SDK's proof of payment (its getter shrunk): a() is the payment id the
// app sends to its server as the order.
package com.paypal.android.sdk.payments;

public class ProofOfPayment {

    private final String paymentId;

    public ProofOfPayment(String paymentId) {
        this.paymentId = paymentId;
    }

    public String a() {
        return paymentId;
    }
}
