/*
 * Holds one library entry from a server response: date, title, description, file and thumbnail
 * strings plus a status flag. It has getters and no setters.
 */
package com.lorrator.thestudyias.model.OurLibraryModel;

public class OurLibrarySubDataModel {

    String date;
    String contentTitle;
    String description;
    String file;
    String thumbnail;
    /**
     * Primitive boolean, so an entry whose JSON has no status key reads as false, not null.
     */
    boolean status;

    public String getDate() {
        return date;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getFile() {
        return file;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isStatus() {
        return status;
    }
}
