// Stand-in for the PayPal SDK's PayPalService: the app starts it with its configuration; the
// stand-in payment screen needs nothing from it, so it only runs.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
