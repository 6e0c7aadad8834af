/*
 * One submitted doubt: an int id, the message, its date and the teacher's reply.
 */
package com.lorrator.thestudyias.model.DoubtModel;

public class DoubtDataModel {

    int id;
    String message;
    String date;
    /**
     * This is a primitive boolean, so it reads false when no value is set, just as when there is
     * no teacher response.
     */
    boolean teacherResponseStatus;
    String teacherResponse;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public boolean isTeacherResponseStatus() {
        return teacherResponseStatus;
    }

    public String getTeacherResponse() {
        return teacherResponse;
    }
}
