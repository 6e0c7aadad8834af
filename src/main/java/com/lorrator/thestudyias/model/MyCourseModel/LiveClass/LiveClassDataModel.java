/*
 * Holds one live class entry: an integer id plus a name, description, URL, time, status and image,
 * all as strings. LiveClassModel carries a list of these under its "data" key, and each accessor
 * passes its value through.
 */
package com.lorrator.thestudyias.model.MyCourseModel.LiveClass;

public class LiveClassDataModel {

    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * getters and setters.
     */
    int id;
    String ClassName,ClassDescription;
    /**
     * The URL is stored as given, with no validation, so it may be null or empty.
     */
    String ClassUrl;
    /**
     * Time and status are free text: nothing here checks a time format or limits status to a fixed
     * set of values.
     */
    String ClassTime,ClassStatus;
    String Image;

    /**
     * Seven arguments, six of them adjacent Strings, so their order matters: a swapped URL and
     * time still compiles.
     */
    public LiveClassDataModel(int id, String className, String classDescription, String classUrl, String classTime, String classStatus, String image) {
        this.id = id;
        ClassName = className;
        ClassDescription = classDescription;
        ClassUrl = classUrl;
        ClassTime = classTime;
        ClassStatus = classStatus;
        Image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassDescription() {
        return ClassDescription;
    }

    public void setClassDescription(String classDescription) {
        ClassDescription = classDescription;
    }

    public String getClassUrl() {
        return ClassUrl;
    }

    public void setClassUrl(String classUrl) {
        ClassUrl = classUrl;
    }

    public String getClassTime() {
        return ClassTime;
    }

    public void setClassTime(String classTime) {
        ClassTime = classTime;
    }

    public String getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(String classStatus) {
        ClassStatus = classStatus;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
