/*
 * One free-course category: an int id, a category name and an image. The field names start with
 * capital letters, and name-based binding matches those exact names.
 */
package com.lorrator.thestudyias.model.FreeCourseVideo;

public class FreeCourseCategoryDataModel {

    int id;
    String CourseCategory;
    String CourseImage;

    public int getId() {
        return id;
    }

    public String getCourseCategory() {
        return CourseCategory;
    }

    public String getCourseImage() {
        return CourseImage;
    }
}
