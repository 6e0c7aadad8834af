/*
 * Wraps a test-series sub-list response: success and message strings, plus the entries Gson reads
 * from the JSON key data into TestSeriesSubDataModel objects.
 */
package com.lorrator.thestudyias.model.TestSeriesModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestSeriesSubModel {

    String success;
    String message;
    @SerializedName("data")
    List<TestSeriesSubDataModel> testSeriesSubDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<TestSeriesSubDataModel> getTestSeriesSubDataModels() {
        return testSeriesSubDataModels;
    }
}
