/*
 * Holds one daily quiz entry: an integer id, a title, description, file reference and date kept as
 * strings, and a download-access flag. Each field has a getter and a setter that pass the value
 * through with no checks.
 */
package com.lorrator.thestudyias.model.DailyQuizModel;

public class DailyQuizDataModel {
    private int id;
    /**
     * File and Date are plain Strings despite their names, so nothing here opens a file or parses
     * a date.
     */
    private String Title ,Description,File,Date;
    /**
     * A primitive boolean, so it has no null state and reads false until something sets it.
     */
    private boolean dwn_access;

    public DailyQuizDataModel(int id, String title, String description, String file, String date, boolean dwn_access) {
        this.id = id;
        // Omitting this. works only because the upper-case field names differ from the lower-case
        // parameters; making them equal would turn each line into a self-assignment.
        Title = title;
        Description = description;
        File = file;
        Date = date;
        this.dwn_access = dwn_access;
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

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public boolean isDwn_access() {
        return dwn_access;
    }

    public void setDwn_access(boolean dwn_access) {
        this.dwn_access = dwn_access;
    }
}
