/*
 * Current-affairs response: a success flag and message as strings, and the items list, which is
 * bound from the JSON key "data" rather than from the field's own name.
 */
package com.lorrator.thestudyias.model.CurrentAffairs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentAffairsModel {

    String success;
    String message;
    @SerializedName("data")
    List<CurrentAffairsModelData> currentAffairsData;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<CurrentAffairsModelData> getCurrentAffairsData() {
        return currentAffairsData;
    }
}
