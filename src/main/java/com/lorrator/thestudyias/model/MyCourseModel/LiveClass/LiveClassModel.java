/*
 * Wraps a live-class response: success and message strings, the list of LiveClassDataModel entries
 * that Gson reads from the JSON key "data", and two URL strings read from "licenseUrl" and
 * "playerUrl". The getters return the stored references directly.
 */
package com.lorrator.thestudyias.model.MyCourseModel.LiveClass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveClassModel {

    /**
     * success is kept as a String, so callers test it by text comparison rather than as a boolean.
     */
    String success;
    String message;
    /**
     * Gson leaves this list null when the "data" key is absent, and the getter returns it as is,
     * so callers must handle null.
     */
    @SerializedName("data")
    List<LiveClassDataModel> liveClassDataModels;
    /**
     * Each annotation repeats its field name, so the field can be renamed while its JSON key stays
     * the same.
     */
    @SerializedName("licenseUrl")
    String licenseUrl;
    @SerializedName("playerUrl")
    String playerUrl;

    public LiveClassModel(String success, String message, List<LiveClassDataModel> liveClassDataModels, String licenseUrl, String playerUrl) {
        this.success = success;
        this.message = message;
        this.liveClassDataModels = liveClassDataModels;
        this.licenseUrl = licenseUrl;
        this.playerUrl = playerUrl;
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

    public List<LiveClassDataModel> getLiveClassDataModels() {
        return liveClassDataModels;
    }

    public void setLiveClassDataModels(List<LiveClassDataModel> liveClassDataModels) {
        this.liveClassDataModels = liveClassDataModels;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }
}
