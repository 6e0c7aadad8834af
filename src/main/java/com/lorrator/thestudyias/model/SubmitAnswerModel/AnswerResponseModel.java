/*
 * Carries the answer-submission response: success and message, the student's and teacher's text
 * responses, two upload flags, and lists of file entries for the user and the teacher. Gson fills
 * the two lists from the JSON keys userFile and teacherFile and the other fields by their own
 * names. The accessors then hand this data to callers.
 */
package com.lorrator.thestudyias.model.SubmitAnswerModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerResponseModel {

    String success,message,studentResponse,teacherResponse;
    boolean  userUploadStatus,teacherUploadStatus;

    /**
     * Without this annotation Gson would look for a key named userFileDataModels. Renaming the
     * field keeps the mapping, but changing the string breaks it.
     */
    @SerializedName("userFile")
    List<FileDataModel> userFileDataModels;

    @SerializedName("teacherFile")
    List<FileDataModel> teacherFileDataModels;

    /**
     * Both lists are stored by reference, not copied, so later changes to a list passed in also
     * show through the getters.
     */
    public AnswerResponseModel(String success, String message, String studentResponse, String teacherResponse, boolean userUploadStatus, boolean teacherUploadStatus, List<FileDataModel> userFileDataModels, List<FileDataModel> teacherFileDataModels) {
        this.success = success;
        this.message = message;
        this.studentResponse = studentResponse;
        this.teacherResponse = teacherResponse;
        this.userUploadStatus = userUploadStatus;
        this.teacherUploadStatus = teacherUploadStatus;
        this.userFileDataModels = userFileDataModels;
        this.teacherFileDataModels = teacherFileDataModels;

    }



    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStudentResponse() {
        return studentResponse;
    }

    public void setStudentResponse(String studentResponse) {
        this.studentResponse = studentResponse;
    }

    public String getTeacherResponse() {
        return teacherResponse;
    }

    public void setTeacherResponse(String teacherResponse) {
        this.teacherResponse = teacherResponse;
    }

    public boolean isUserUploadStatus() {
        return userUploadStatus;
    }

    public void setUserUploadStatus(boolean userUploadStatus) {
        this.userUploadStatus = userUploadStatus;
    }

    public boolean isTeacherUploadStatus() {
        return teacherUploadStatus;
    }

    public void setTeacherUploadStatus(boolean teacherUploadStatus) {
        this.teacherUploadStatus = teacherUploadStatus;
    }

    /**
     * Returns the stored list itself, which is null when the response had no userFile key, so
     * callers should check for null before iterating.
     */
    public List<FileDataModel> getUserFileDataModels() {
        return userFileDataModels;
    }

    public void setUserFileDataModels(List<FileDataModel> userFileDataModels) {
        this.userFileDataModels = userFileDataModels;
    }

    public List<FileDataModel> getTeacherFileDataModels() {
        return teacherFileDataModels;
    }

    public void setTeacherFileDataModels(List<FileDataModel> teacherFileDataModels) {
        this.teacherFileDataModels = teacherFileDataModels;
    }
}
