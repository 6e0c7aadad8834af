/*
 * Wraps a test-series list response: success and message strings, the series Gson reads from the
 * JSON key data, and a separate tc string read from the key tc.
 */
package com.lorrator.thestudyias.model.TestSeriesModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestSeriesModel {

    String success;
    String message;
    @SerializedName("data")
    List<TestSeriesDataModel> testSeriesDataModels;
    String tc;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<TestSeriesDataModel> getTestSeriesDataModels() {
        return testSeriesDataModels;
    }

    public String getTc() {
        return tc;
    }
}
