/*
 * Free-course categories response: a success flag and message kept as strings. The category list
 * is filled from the JSON key "data" through the annotation, not from the field's own name.
 */
package com.lorrator.thestudyias.model.FreeCourseVideo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeCourseCategoryModel {

    String success;
    String message;
    @SerializedName("data")
    List<FreeCourseCategoryDataModel> freeCourseCategoryDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<FreeCourseCategoryDataModel> getFreeCourseCategoryDataModels() {
        return freeCourseCategoryDataModels;
    }
}
