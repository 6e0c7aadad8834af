// Stand-in for Razorpay's checkout SDK (a billing service, not rebuilt here). No payment is ever
// taken: open() always ends in the activity's onPaymentError, as a checkout the user left unpaid.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    public static void preload(Context context) {
    }

    public static void clearUserData(Context context) {
    }

    public void setKeyID(String keyId) {
    }

    public void setImage(int drawable) {
    }

    public void open(final Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            new Handler(Looper.getMainLooper()).post(() ->
                    ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not completed"));
        }
    }
}
