/*
 * My-courses response: a string success flag and message. Its list uses the same card type as the
 * course catalogue, OurCourseCardDataModel, so both screens read the same fields.
 */
package com.lorrator.thestudyias.model.MyCourseModel;

import com.google.gson.annotations.SerializedName;

import com.lorrator.thestudyias.model.CourseModel.OurCourseCardDataModel;

import java.util.List;

public class MyCourseCardModel {

    String success;
    String message;
    /**
     * The annotation maps the JSON key "data" onto this list.
     */
    @SerializedName("data")
    List<OurCourseCardDataModel> ourCourseCardDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<OurCourseCardDataModel> getOurCourseCardDataModels() {
        return ourCourseCardDataModels;
    }
}
