/*
 * Holds a user's refer-and-earn details: response success and message, referral code, balance, two
 * flags, a user string, a minimum-balance string and a payment-gateway string. The constructor
 * copies the values in, and plain getters and setters expose them, with nothing computed or
 * checked.
 */
package com.lorrator.thestudyias.model.ReferEarn;

public class ReferEarnUserDetailsModel {

    String success,message,Referral_Code;
    /**
     * Balance is a double, so decimal amounts can carry binary rounding error; for example, 0.1
     * plus 0.2 gives 0.30000000000000004.
     */
    double Balance;
    boolean Status,referral_applicable_status;
    /**
     * minBalance is a String while Balance is a double, so comparing them requires the caller to
     * parse minBalance first. A non-numeric value would make Double.parseDouble throw
     * NumberFormatException.
     */
    String user,minBalance;
    String paymentGW;

    public ReferEarnUserDetailsModel(String success, String message, String referral_Code, double balance, boolean status, boolean referral_applicable_status, String user, String minBalance, String paymentGW) {
        this.success = success;
        this.message = message;
        Referral_Code = referral_Code;
        Balance = balance;
        // Status and referral_applicable_status are independent flags, and neither the constructor
        // nor the setters relate them.
        Status = status;
        this.referral_applicable_status = referral_applicable_status;
        this.user = user;
        this.minBalance = minBalance;
        this.paymentGW = paymentGW;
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

    public String getReferral_Code() {
        return Referral_Code;
    }

    public void setReferral_Code(String referral_Code) {
        Referral_Code = referral_Code;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public boolean isReferral_applicable_status() {
        return referral_applicable_status;
    }

    public void setReferral_applicable_status(boolean referral_applicable_status) {
        this.referral_applicable_status = referral_applicable_status;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMinBalance() {
        return minBalance;
    }

    public void setMinBalance(String minBalance) {
        this.minBalance = minBalance;
    }

    public String getPaymentGW() {
        return paymentGW;
    }

    public void setPaymentGW(String paymentGW) {
        this.paymentGW = paymentGW;
    }

}
