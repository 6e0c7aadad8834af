/*
 * Response wrapper for home banners: a success flag and message as strings, plus a list of banner
 * entries.
 */
package com.lorrator.thestudyias.model.BannersModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannersModel {

    String success;
    String message;
    /**
     * This maps the JSON key "data" onto the list. Without it the key would not match the field
     * name and the list would stay null.
     */
    @SerializedName("data")
    List<BannersDataModel> bannersDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<BannersDataModel> getBannersDataModels() {
        return bannersDataModels;
    }
}
