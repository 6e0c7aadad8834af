// Stand-in for Cashfree's payment SDK (a billing service, not rebuilt here). No payment is ever
// taken: doPayment opens CFPaymentActivity, which returns to the caller's onActivityResult with
// txStatus "CANCELLED".
package com.gocashfree.cashfreesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class CFPaymentService {

    public static final int REQ_CODE = 9919;
    private static final CFPaymentService instance = new CFPaymentService();

    public static CFPaymentService getCFPaymentServiceInstance() {
        return instance;
    }

    public void doPayment(Activity activity, Map<String, String> params, String token, String stage) {
        Intent intent = new Intent(activity, CFPaymentActivity.class);
        intent.putExtra("orderId", params.get("orderId"));
        activity.startActivityForResult(intent, REQ_CODE);
    }

    public void setConfirmOnExit(Context context, boolean confirm) {
    }
}
