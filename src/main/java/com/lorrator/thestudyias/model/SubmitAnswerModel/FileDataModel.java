/*
 * Holds a file's name, MIME type and answer-file strings for reading through getters. It has no
 * constructor or setters of its own.
 */
package com.lorrator.thestudyias.model.SubmitAnswerModel;

public class FileDataModel {

    String fileName;
    String mimeType;
    String answerFile;

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getAnswerFile() {
        return answerFile;
    }
}
