/*
 * Library sections response: a string success flag and message, and the section list, which the
 * annotation maps from the JSON key "data".
 */
package com.lorrator.thestudyias.model.OurLibraryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OurLibraryModel {

    String success;
    String message;
    @SerializedName("data")
    List<OurLibraryDataModel> ourLibraryDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<OurLibraryDataModel> getOurLibraryDataModels() {
        return ourLibraryDataModels;
    }
}
