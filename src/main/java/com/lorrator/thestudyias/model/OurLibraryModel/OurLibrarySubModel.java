/*
 * Wraps a library list response: success and message strings, plus the entries Gson reads from the
 * JSON key data into a list of OurLibrarySubDataModel.
 */
package com.lorrator.thestudyias.model.OurLibraryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OurLibrarySubModel {

    String success;
    String message;
    @SerializedName("data")
    List<OurLibrarySubDataModel> ourLibrarySubDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<OurLibrarySubDataModel> getOurLibrarySubDataModels() {
        return ourLibrarySubDataModels;
    }
}
