/*
 * Wraps a question list response: success and message strings, plus the entries Gson reads from
 * the JSON key data into QuestionDataModel objects.
 */
package com.lorrator.thestudyias.model.SubmitAnswerModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionModel {

    String success;
    String message;
    @SerializedName("data")
    List<QuestionDataModel> questionDataModels;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<QuestionDataModel> getQuestionDataModels() {
        return questionDataModels;
    }
}
