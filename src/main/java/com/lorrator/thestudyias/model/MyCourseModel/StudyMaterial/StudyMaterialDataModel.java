/*
 * Carries one study-material item: id, title, description, url, the value c and a status flag, set
 * by the constructor and changeable through setters. No checks or conversions are made, so null
 * strings and any int pass through unchanged.
 */
package com.lorrator.thestudyias.model.MyCourseModel.StudyMaterial;

public class StudyMaterialDataModel {

    int id;
    String Title,Description,url;
    int c;
    boolean status;

    public StudyMaterialDataModel(int id, String title, String description, String url, int c, boolean status) {
        this.id = id;
        Title = title;
        Description = description;
        this.url = url;
        this.c = c;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    /**
     * The boolean getter uses the is-prefix form, so bean-style tools see this property as status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
