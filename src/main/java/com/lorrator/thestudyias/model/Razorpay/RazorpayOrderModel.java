/*
 * Bundles the strings that describe a payment order from Razorpay: a success marker, message,
 * order id, API key, merchant name and an image string. All six are plain Strings stored as
 * received, with no parsing or checks.
 */
package com.lorrator.thestudyias.model.Razorpay;

public class RazorpayOrderModel {

    /**
     * success is text rather than a boolean, so callers must compare its contents, and a null
     * value stays null.
     */
    String success,message,orderid,api_key,merchant_name,base_64_img;


    public RazorpayOrderModel(String success, String message, String orderid, String api_key, String merchant_name, String base_64_img) {
        this.success = success;
        this.message = message;
        this.orderid = orderid;
        this.api_key = api_key;
        this.merchant_name = merchant_name;
        this.base_64_img = base_64_img;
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

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    /**
     * The image string is returned as is; any Base64 decoding has to happen outside this class.
     */
    public String getBase_64_img() {
        return base_64_img;
    }

    public void setBase_64_img(String base_64_img) {
        this.base_64_img = base_64_img;
    }
}
