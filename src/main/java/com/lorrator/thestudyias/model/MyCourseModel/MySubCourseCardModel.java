/*
 * Response for the sub-courses of a purchased course: a success flag and message as strings, and
 * the sub-course entries read from the JSON key "data".
 */
package com.lorrator.thestudyias.model.MyCourseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MySubCourseCardModel {

    String success;
    String message;
    @SerializedName("data")
    List<MySubCourseCardDataModal> mySubCourseCardDataModals;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<MySubCourseCardDataModal> getMySubCourseCardDataModals() {
        return mySubCourseCardDataModals;
    }
}
