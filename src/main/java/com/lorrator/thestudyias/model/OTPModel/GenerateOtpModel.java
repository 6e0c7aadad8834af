/*
 * Response to an OTP request: a success flag, a message and an order id, all strings with getters
 * only.
 */
package com.lorrator.thestudyias.model.OTPModel;

public class GenerateOtpModel {

    String success;
    String message;
    String orderId;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }
}
