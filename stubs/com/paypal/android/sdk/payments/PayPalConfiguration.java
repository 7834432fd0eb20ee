// Stand-in for the PayPal SDK's PayPalConfiguration (shrunk setters): a() sets the environment,
// b() the client id. Parcelable, as it travels in intents.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class PayPalConfiguration implements Parcelable {

    private String environment;
    private String clientId;

    public PayPalConfiguration a(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration b(String clientId) {
        this.clientId = clientId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(environment);
        out.writeString(clientId);
    }

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel in) {
            return new PayPalConfiguration().a(in.readString()).b(in.readString());
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };
}
