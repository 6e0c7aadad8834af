/*
 * Study-material response: a string success flag, a message, and the material entries. The
 * annotation binds those entries from the JSON key "data".
 */
package com.lorrator.thestudyias.model.MyCourseModel.StudyMaterial;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudyMaterialModel {

    String success;
    String message;
    @SerializedName("data")
    List<StudyMaterialDataModel> studyMaterialDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<StudyMaterialDataModel> getStudyMaterialDataModels() {
        return studyMaterialDataModels;
    }
}
