/*
 * Doubts response: a string success flag and message, and the doubt entries mapped from the JSON
 * key "data".
 */
package com.lorrator.thestudyias.model.DoubtModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoubtModel {

    String success;
    String message;
    @SerializedName("data")
    List<DoubtDataModel> doubtDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DoubtDataModel> getDoubtDataModels() {
        return doubtDataModels;
    }
}
