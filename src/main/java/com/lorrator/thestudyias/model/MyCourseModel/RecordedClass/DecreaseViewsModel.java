/*
 * Response to a view-count decrement: a string success flag, a message, and an int views count
 * that reads 0 when absent.
 */
package com.lorrator.thestudyias.model.MyCourseModel.RecordedClass;

public class DecreaseViewsModel {

    String success;
    String message;
    int views;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getViews() {
        return views;
    }
}
