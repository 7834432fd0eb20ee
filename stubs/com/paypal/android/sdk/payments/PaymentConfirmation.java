// Stand-in for the PayPal SDK's PaymentConfirmation: the paid payment and its proof, handed back
// by PaymentActivity. Parcelable, as it travels in the result intent.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {

    private final PayPalPayment payment;
    private final ProofOfPayment proofOfPayment;

    public PaymentConfirmation(PayPalPayment payment, ProofOfPayment proofOfPayment) {
        this.payment = payment;
        this.proofOfPayment = proofOfPayment;
    }

    public PayPalPayment getPayment() {
        return payment;
    }

    public ProofOfPayment getProofOfPayment() {
        return proofOfPayment;
    }

    /**
     * Flat here; the PayPal SDK nests id and state under a "response" object.
     */
    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("id", proofOfPayment.a()).put("state", "approved");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(payment, flags);
        out.writeString(proofOfPayment.a());
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            PayPalPayment payment = in.readParcelable(PayPalPayment.class.getClassLoader());
            return new PaymentConfirmation(payment, new ProofOfPayment(in.readString()));
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
