/*
 * Wraps a purchased test-series response: success and message strings, plus the entries Gson reads
 * from the JSON key data into TestSeriesPurchasedDataModel objects.
 */
package com.lorrator.thestudyias.model.TestSeriesModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestSeriesPurchasedModel {

    String success;
    String message;
    @SerializedName("data")
    List<TestSeriesPurchasedDataModel> testSeriesPurchasedDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<TestSeriesPurchasedDataModel> getTestSeriesPurchasedDataModels() {
        return testSeriesPurchasedDataModels;
    }
}
