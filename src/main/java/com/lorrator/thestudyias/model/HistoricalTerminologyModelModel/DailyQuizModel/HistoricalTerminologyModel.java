/*
 * Historical-terminology response: a success flag and message, both kept as strings, and a list of
 * terminology entries.
 */
package com.lorrator.thestudyias.model.HistoricalTerminologyModelModel.DailyQuizModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoricalTerminologyModel {

    String success;
    String message;
    /**
     * The annotation binds the JSON key "data" here; the long Java field name never appears in the
     * payload.
     */
    @SerializedName("data")
    List<HistoricalTerminologyDataModel> historicalTerminologyDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<HistoricalTerminologyDataModel> getHistoricalTerminologyDataModels() {
        return historicalTerminologyDataModels;
    }
}
