package com.lorrator.thestudyias.model.DevicesModel;

public class VersionCheckModel {

    String success;
    String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
