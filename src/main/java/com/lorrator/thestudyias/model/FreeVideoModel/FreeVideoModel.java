/*
 * Free videos response: a string success flag and message, and the video list bound from the JSON
 * key "data".
 */
package com.lorrator.thestudyias.model.FreeVideoModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeVideoModel {

    String success;
    String message;
    @SerializedName("data")
    List<FreeVideoDataModel> freeVideoDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<FreeVideoDataModel> getFreeVideoDataModels() {
        return freeVideoDataModels;
    }
}
