/*
 * Order-creation response for a Cashfree payment. Besides the success flag and message, it carries
 * the app id, order id, notify URL, payment mode, token and service mode. All of these are strings
 * with getters only, so callers compare or pass them on as text.
 */
package com.lorrator.thestudyias.model.CashFree;

public class CashFreeOrderGeneration {

    String success;
    String message;
    String app_id;
    String order_id;
    String notify_url;
    String payment_mode;
    String token;
    String service_mode;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getToken() {
        return token;
    }

    public String getService_mode() {
        return service_mode;
    }
}
