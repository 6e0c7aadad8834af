/*
 * Response wrapper for blog articles: a string success flag, a message, and the article list taken
 * from the "data" key.
 */
package com.lorrator.thestudyias.model.BlogModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlogModel {

    String success;
    String message;
    @SerializedName("data")
    List<BlogModelData> blogModelData;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<BlogModelData> getBlogModelData() {
        return blogModelData;
    }
}
