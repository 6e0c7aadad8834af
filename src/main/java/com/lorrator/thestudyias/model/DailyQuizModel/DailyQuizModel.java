/*
 * Daily-quiz response: a string success flag, a message, and the quiz entries read from the JSON
 * key "data" through the annotation.
 */
package com.lorrator.thestudyias.model.DailyQuizModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyQuizModel {

    String success;
    String message;
    @SerializedName("data")
    List<DailyQuizDataModel> dailyQuizDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DailyQuizDataModel> getDailyQuizDataModels() {
        return dailyQuizDataModels;
    }
}
