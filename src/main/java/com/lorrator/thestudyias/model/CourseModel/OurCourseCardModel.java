/*
 * Wraps a course-category response: success and tc strings, plus the list of
 * OurCourseCardDataModel entries that Gson reads from the JSON key "data".
 */
package com.lorrator.thestudyias.model.CourseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OurCourseCardModel {

    /**
     * success is a String, not a boolean, so callers compare text to test it.
     */
    private String success;
    private String tc;
    @SerializedName("data")
    List<OurCourseCardDataModel> ourCourseCardDataModels;

    public OurCourseCardModel(String success, String tc, List<OurCourseCardDataModel> ourCourseCardDataModels) {
        this.success = success;
        this.tc = tc;
        this.ourCourseCardDataModels = ourCourseCardDataModels;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public List<OurCourseCardDataModel> getOurCourseCardDataModels() {
        return ourCourseCardDataModels;
    }

    public void setOurCourseCardDataModels(List<OurCourseCardDataModel> ourCourseCardDataModels) {
        this.ourCourseCardDataModels = ourCourseCardDataModels;
    }
}
