/*
 * Sub-course listing response: a string success flag and message. The annotation on the list maps
 * the JSON key "data" onto the sub-course card entries.
 */
package com.lorrator.thestudyias.model.CourseModel.SubCourseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCourseCardModel {

    String success;
    String message;
    @SerializedName("data")
    List<SubCourseCardDataModal> subCourseCardDataModals;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SubCourseCardDataModal> getSubCourseCardDataModals() {
        return subCourseCardDataModals;
    }
}
