/*
 * Recorded-class response: the success flag and message, the class list mapped from the JSON key
 * "data", and the player URL, ip and license URL as strings, plus an int index.
 */
package com.lorrator.thestudyias.model.MyCourseModel.RecordedClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordedClassModel {

    String success;
    String message;
    @SerializedName("data")
    List<RecordedClassDataModel> recordedClassDataModels;
    String playerUrl;
    String ip;
    String licenseUrl;
    /**
     * Being a primitive int, index reads 0 when the response has no value for it, which cannot be
     * told apart from an actual 0.
     */
    int index;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<RecordedClassDataModel> getRecordedClassDataModels() {
        return recordedClassDataModels;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public String getIp() {
        return ip;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public int getIndex() {
        return index;
    }
}
