/*
 * Holds the result of applying a referral code: success and message strings, the original amount
 * as a String, and the discount and reduced amount as doubles. The class only stores these values.
 */
package com.lorrator.thestudyias.model.ReferEarn;

public class ReferralApplyModel {

    String success,message,original_amount;
    double discount;
    double reduced_amount;

    public ReferralApplyModel(String success, String message, String original_amount, double discount, double reduced_amount) {
        this.success = success;
        this.message = message;
        this.original_amount = original_amount;
        // No check ties the numbers together. With an original of "500" and a discount of 50, the
        // reduced amount is whatever was passed in, not necessarily 450.
        this.discount = discount;
        this.reduced_amount = reduced_amount;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(String original_amount) {
        this.original_amount = original_amount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getReduced_amount() {
        return reduced_amount;
    }

    public void setReduced_amount(double reduced_amount) {
        this.reduced_amount = reduced_amount;
    }
}
