// Part of the Cashfree stand-in (see CFPaymentService): ends at once, unpaid.
package com.gocashfree.cashfreesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CFPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("orderId", getIntent().getStringExtra("orderId"));
        // Unlike Cashfree's real activity, no checkout screen appears first.
        result.putExtra("txStatus", "CANCELLED");
        result.putExtra("referenceId", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
