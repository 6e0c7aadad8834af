/*
 * Wraps a test-series element response: success and message strings, plus the list Gson fills from
 * the JSON key data with TestSeriesElementDataModel objects.
 */
package com.lorrator.thestudyias.model.TestSeriesModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestSeriesElementModel {

    String success;
    String message;
    @SerializedName("data")
    List<TestSeriesElementDataModel> testSeriesElementDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<TestSeriesElementDataModel> getTestSeriesElementDataModels() {
        return testSeriesElementDataModels;
    }
}
