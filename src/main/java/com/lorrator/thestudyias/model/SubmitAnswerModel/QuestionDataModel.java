/*
 * Describes one question in the answer-submission flow: an id, flags for whether the user and the
 * teacher have uploaded, a title, a download flag and a pdf string. The constructor stores all six
 * values, and the accessors read or replace them without any check.
 */
package com.lorrator.thestudyias.model.SubmitAnswerModel;

public class QuestionDataModel {

    int id;
    boolean userUploadStatus,teacherUploadStatus;
    String title;
    /**
     * The three boolean flags are independent, and nothing here stops teacherUploadStatus from
     * being true while userUploadStatus is false.
     */
    boolean downloadStatus;
    String pdf;

    public QuestionDataModel(int id, boolean userUploadStatus, boolean teacherUploadStatus, String title, boolean downloadStatus, String pdf) {
        this.id = id;
        this.userUploadStatus = userUploadStatus;
        this.teacherUploadStatus = teacherUploadStatus;
        this.title = title;
        this.downloadStatus = downloadStatus;
        this.pdf = pdf;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * pdf is returned unchanged and may be null or empty.
     */
    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}
