/*
 * Holds one course card within a category: an id, text for name, description, price, priority,
 * views, duration and image, an extra price attribute, and a bought flag. Gson fills two fields
 * from JSON keys that differ from their names, and the rest carry no annotation. Every getter and
 * setter passes its value through unchanged.
 */
package com.lorrator.thestudyias.model.CourseModel.SubCourseModel;

import com.google.gson.annotations.SerializedName;

public class SubCourseCardDataModal {
    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * and bypass the accessors.
     */
    int id;
    String CourseName,CourseDescription;
    String CoursePrice;
    /**
     * Priority, views and duration are strings, so comparing them sorts as text unless the caller
     * parses them first: "10" sorts before "9".
     */
    String CoursePriority,CourseViews,CourseDuration;
    String CourseImage;
    /**
     * The JSON key "CoursePriceExtraAttribute" fills this field, so the field can be renamed
     * without a JSON change as long as the annotation stays.
     */
    @SerializedName("CoursePriceExtraAttribute")
    String CoursePriceExtra;
    /**
     * The JSON key "BuyingCourseStatus" fills this lower-case flag; if the key is missing, the
     * primitive keeps false.
     */
    @SerializedName("BuyingCourseStatus")
    boolean buyingCourseStatus;

    /**
     * Ten arguments in fixed order, most of them adjacent Strings, so swapping two, such as price
     * and priority, still compiles without error.
     */
    public SubCourseCardDataModal(int id, String courseName, String courseDescription, String coursePrice, String coursePriority, String courseViews, String courseDuration, String courseImage, String coursePriceExtra,boolean buyingCourseStatus) {
        this.id = id;
        // Upper-case field names let these lines skip this.; a parameter renamed to match its
        // field would assign to itself.
        CourseName = courseName;
        CourseDescription = courseDescription;
        CoursePrice = coursePrice;
        CoursePriority = coursePriority;
        CourseViews = courseViews;
        CourseDuration = courseDuration;
        CourseImage = courseImage;
        CoursePriceExtra = coursePriceExtra;
        this.buyingCourseStatus = buyingCourseStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseDescription() {
        return CourseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        CourseDescription = courseDescription;
    }

    public String getCoursePrice() {
        return CoursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        CoursePrice = coursePrice;
    }

    public String getCoursePriority() {
        return CoursePriority;
    }

    public void setCoursePriority(String coursePriority) {
        CoursePriority = coursePriority;
    }

    public String getCourseViews() {
        return CourseViews;
    }

    public void setCourseViews(String courseViews) {
        CourseViews = courseViews;
    }

    public String getCourseDuration() {
        return CourseDuration;
    }

    public void setCourseDuration(String courseDuration) {
        CourseDuration = courseDuration;
    }

    public String getCourseImage() {
        return CourseImage;
    }

    public void setCourseImage(String courseImage) {
        CourseImage = courseImage;
    }

    public String getCoursePriceExtra() {
        return CoursePriceExtra;
    }

    public void setCoursePriceExtra(String coursePriceExtra) {
        CoursePriceExtra = coursePriceExtra;
    }

    public boolean isBuyingCourseStatus() {
        return buyingCourseStatus;
    }

    public void setBuyingCourseStatus(boolean buyingCourseStatus) {
        this.buyingCourseStatus = buyingCourseStatus;
    }
}
