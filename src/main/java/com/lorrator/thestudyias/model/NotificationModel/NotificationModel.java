package com.lorrator.thestudyias.model.NotificationModel;

public class NotificationModel {

    String success;
    String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
