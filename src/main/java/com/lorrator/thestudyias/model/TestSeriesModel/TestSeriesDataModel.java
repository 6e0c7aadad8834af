/*
 * Holds one test series record as eight values that the constructor sets together, each read and
 * replaced through its own getter and setter. Price, image and schedules are kept as strings, not
 * numbers or URLs, so any parsing or formatting is left to whoever reads them.
 */
package com.lorrator.thestudyias.model.TestSeriesModel;

public class TestSeriesDataModel {
    private int id;
    /**
     * These field names start with a capital letter, so the lowercase constructor and setter
     * parameters don't shadow them and assignments need no this. prefix. If Gson fills this
     * object, it uses these spellings verbatim as JSON keys, so renaming a field changes which key
     * it reads.
     */
    private String Title;
    private String Description;
    private String TestSeriesPrice;
    private String TestSeriesImage;
    private String TestSeriesSchedules;
    private int n_ot;
    private int n_ou;

    /**
     * Arguments come in field order: id, title, description, price, image, schedules, then n_ot
     * and n_ou. Swapping two adjacent strings still compiles and silently stores each value in the
     * other's field.
     */
    public TestSeriesDataModel(int id,
                               String title,
                               String description,
                               String testSeriesPrice,
                               String testSeriesImage,
                               String testSeriesSchedules,
                               int n_ot,
                               int n_ou) {

        this.id = id;
        Title = title;
        Description = description;
        TestSeriesPrice = testSeriesPrice;
        TestSeriesImage = testSeriesImage;
        TestSeriesSchedules = testSeriesSchedules;
        this.n_ot = n_ot;
        this.n_ou = n_ou;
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

    public String getTestSeriesPrice() {
        return TestSeriesPrice;
    }

    public void setTestSeriesPrice(String testSeriesPrice) {
        TestSeriesPrice = testSeriesPrice;
    }

    public String getTestSeriesImage() {
        return TestSeriesImage;
    }

    public void setTestSeriesImage(String testSeriesImage) {
        TestSeriesImage = testSeriesImage;
    }

    public String getTestSeriesSchedules() {
        return TestSeriesSchedules;
    }

    public void setTestSeriesSchedules(String testSeriesSchedules) {
        TestSeriesSchedules = testSeriesSchedules;
    }

    public int getN_ot() {
        return n_ot;
    }

    public void setN_ot(int n_ot) {
        this.n_ot = n_ot;
    }

    public int getN_ou() {
        return n_ou;
    }

    public void setN_ou(int n_ou) {
        this.n_ou = n_ou;
    }
}
