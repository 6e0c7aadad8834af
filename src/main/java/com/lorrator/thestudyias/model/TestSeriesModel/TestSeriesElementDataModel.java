/*
 * Holds five values for one record (an id, a title, a description, a pdf string and an int t), all
 * set by the constructor and each exposed through a getter and setter pair.
 */
package com.lorrator.thestudyias.model.TestSeriesModel;

public class TestSeriesElementDataModel {
    private int id;
    private String Title;
    private String Description;
    private String pdf;
    private int t;

    /**
     * Title and description are both strings, so passing them in swapped order compiles and
     * silently stores each in the other's field.
     */
    public TestSeriesElementDataModel(int id, String title, String description, String pdf, int t) {
        this.id = id;
        Title = title;
        Description = description;
        this.pdf = pdf;
        this.t = t;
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

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }
}
