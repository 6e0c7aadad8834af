/*
 * Holds one card from the user's own courses: the same course text fields as
 * SubCourseCardDataModal, with the extra price field under its full name, and an int cc and a
 * DoubtSession flag in place of a bought flag. None of its fields carries an annotation, and every
 * getter and setter passes its value through unchanged.
 */
package com.lorrator.thestudyias.model.MyCourseModel;

public class MySubCourseCardDataModal {

    /**
     * Fields are package-private, so classes in this package can change them directly and bypass
     * the setters.
     */
    int id;
    String CourseName,CourseDescription;
    String CoursePrice;
    /**
     * Priority, views and duration are strings, so they compare as text unless parsed: "10" sorts
     * before "9".
     */
    String CoursePriority,CourseViews,CourseDuration;
    /**
     * The extra price attribute is free text, stored and returned without parsing.
     */
    String CourseImage,CoursePriceExtraAttribute;
    /**
     * cc is a primitive int, so it cannot be null and reads 0 until something sets it.
     */
    int cc;
    /**
     * DoubtSession is a primitive boolean, read through isDoubtSession, and reads false until
     * something sets it.
     */
    boolean DoubtSession;

    /**
     * Eleven arguments in fixed order, with cc and doubtSession last. Most of them are adjacent
     * Strings, so swapping two, such as views and duration, compiles silently.
     */
    public MySubCourseCardDataModal(int id, String courseName, String courseDescription, String coursePrice, String coursePriority, String courseViews, String courseDuration, String courseImage, String coursePriceExtraAttribute, int cc, boolean doubtSession) {
        this.id = id;
        // Omitting this. works only because the field names are capitalised and the parameters are
        // not; a parameter renamed to match would assign to itself.
        CourseName = courseName;
        CourseDescription = courseDescription;
        CoursePrice = coursePrice;
        CoursePriority = coursePriority;
        CourseViews = courseViews;
        CourseDuration = courseDuration;
        CourseImage = courseImage;
        CoursePriceExtraAttribute = coursePriceExtraAttribute;
        this.cc = cc;
        DoubtSession = doubtSession;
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

    public String getCoursePriceExtraAttribute() {
        return CoursePriceExtraAttribute;
    }

    public void setCoursePriceExtraAttribute(String coursePriceExtraAttribute) {
        CoursePriceExtraAttribute = coursePriceExtraAttribute;
    }

    public int getCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public boolean isDoubtSession() {
        return DoubtSession;
    }

    public void setDoubtSession(boolean doubtSession) {
        DoubtSession = doubtSession;
    }
}
