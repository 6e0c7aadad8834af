/*
 * Bundles a picked file's content Uri with its type and file name. All three are set once by the
 * constructor and read back through getters.
 */
package com.lorrator.thestudyias.model.SubmitAnswerModel;

import android.net.Uri;

/**
 * A file the user picked to send with an answer.
 */
public class AttachmentDataModel {

    /**
     * The fields are package-private and not final, so classes in this package can still reassign
     * them.
     */
    Uri uri;
    String type;
    String fileName;

    public AttachmentDataModel(Uri uri, String type, String fileName) {
        this.uri = uri;
        this.type = type;
        this.fileName = fileName;
    }

    public Uri getUri() {
        return uri;
    }

    public String getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }
}
