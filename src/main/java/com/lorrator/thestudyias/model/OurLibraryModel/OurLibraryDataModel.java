/*
 * One library section: an int id, a section title and a thumbnail.
 */
package com.lorrator.thestudyias.model.OurLibraryModel;

public class OurLibraryDataModel {

    int id;
    String sectionTitle;
    String thumbnail;

    /**
     * Unlike the other data models here, this one has an all-arguments constructor, so sections
     * can also be built directly in code.
     */
    public OurLibraryDataModel(int id, String sectionTitle, String thumbnail) {
        this.id = id;
        this.sectionTitle = sectionTitle;
        this.thumbnail = thumbnail;
    }

    public int getId() {
        return id;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
