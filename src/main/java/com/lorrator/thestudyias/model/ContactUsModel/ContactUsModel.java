/*
 * Contact-details response: a string success flag and message, plus a list of contact entries
 * mapped from the JSON key "data".
 */
package com.lorrator.thestudyias.model.ContactUsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactUsModel {

    String success;
    String message;
    @SerializedName("data")
    List<ContactUsDataModel> contactUsDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ContactUsDataModel> getContactUsDataModels() {
        return contactUsDataModels;
    }
}
