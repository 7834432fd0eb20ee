// Stand-in for the Google Play purchase sheet that the billing service's buy intent opens. It asks
// nothing and answers at once with what the stand-in IInAppBillingService put in its intent:
// RESULT_CANCELED with RESPONSE_CODE 1 (user canceled, unpaid) unless a test set a purchase.
package com.android.vending.billing;

import android.app.Activity;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = getIntent().getIntExtra("RESPONSE_CODE", 1) == 0;
        setResult(paid ? RESULT_OK : RESULT_CANCELED, getIntent());
        finish();
    }
}
