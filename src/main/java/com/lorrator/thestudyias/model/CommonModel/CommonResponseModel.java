/*
 * The smallest response shape: a success flag kept as a string, and a message.
 */
package com.lorrator.thestudyias.model.CommonModel;

public class CommonResponseModel {

    String success;
    String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
