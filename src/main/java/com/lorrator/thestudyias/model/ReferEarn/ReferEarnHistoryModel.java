/*
 * Wraps a referral-earnings response: success and message strings, plus the list of
 * ReferEarnHistoryDataModel records that Gson fills from the JSON key data.
 */
package com.lorrator.thestudyias.model.ReferEarn;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferEarnHistoryModel {

    String success;
    String message;
    @SerializedName("data")
    List<ReferEarnHistoryDataModel> referEarnHistoryDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ReferEarnHistoryDataModel> getReferEarnHistoryDataModels() {
        return referEarnHistoryDataModels;
    }
}
