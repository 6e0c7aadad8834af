// Stand-in for Razorpay's checkout SDK (a billing service, not rebuilt here): see Checkout.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
