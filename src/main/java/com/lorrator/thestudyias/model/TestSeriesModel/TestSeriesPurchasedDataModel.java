/*
 * Holds an int t, a title string and an int full_access, each with a getter and setter. The fields
 * are package-private, so classes in this package can also read them directly.
 */
package com.lorrator.thestudyias.model.TestSeriesModel;

import com.google.gson.annotations.SerializedName;

public class TestSeriesPurchasedDataModel {
    int t;
    String TestSeriesTitle;
    /**
     * Fixes the JSON key at full_access for Gson, so renaming the field still reads the same key.
     * The other two fields use their own names as keys.
     */
    @SerializedName(value = "full_access")
    int full_access;

    public TestSeriesPurchasedDataModel(int t, String testSeriesTitle, int full_access) {
        this.t = t;
        TestSeriesTitle = testSeriesTitle;
        this.full_access = full_access;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getTestSeriesTitle() {
        return TestSeriesTitle;
    }

    public void setTestSeriesTitle(String testSeriesTitle) {
        TestSeriesTitle = testSeriesTitle;
    }

    public int getFull_access() {
        return full_access;
    }

    public void setFull_access(int full_access) {
        this.full_access = full_access;
    }
}
