/*
 * Holds one course category card: an id, name, image and price strings, and a bought flag.
 * OurCourseCardModel carries a list of these under its "data" key.
 */
package com.lorrator.thestudyias.model.CourseModel;

import com.google.gson.annotations.SerializedName;

public class OurCourseCardDataModel {

    private int id;
    /**
     * The price is a String, so it is stored and returned unparsed; any arithmetic or sorting on
     * it needs a conversion by the caller.
     */
    private String CourseCategoryName ,CourseCategoryImage,CourseCategoryPrice;
    /**
     * Gson reads the JSON key "BuyingCategoryStatus" into this lower-case field; if the key is
     * absent, the primitive keeps its default of false.
     */
    @SerializedName("BuyingCategoryStatus")
    private boolean buyingCategoryStatus;

    public OurCourseCardDataModel(int id, String courseCategoryName, String courseCategoryImage, String courseCategoryPrice,boolean buyingCategoryStatus) {
        this.id = id;
        // Omitting this. works only because field and parameter names differ in case; a parameter
        // renamed to match would assign to itself.
        CourseCategoryName = courseCategoryName;
        CourseCategoryImage = courseCategoryImage;
        CourseCategoryPrice = courseCategoryPrice;
        this.buyingCategoryStatus = buyingCategoryStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseCategoryName() {
        return CourseCategoryName;
    }

    public void setCourseCategoryName(String courseCategoryName) {
        CourseCategoryName = courseCategoryName;
    }

    public String getCourseCategoryImage() {
        return CourseCategoryImage;
    }

    public void setCourseCategoryImage(String courseCategoryImage) {
        CourseCategoryImage = courseCategoryImage;
    }

    public String getCourseCategoryPrice() {
        return CourseCategoryPrice;
    }

    public void setCourseCategoryPrice(String courseCategoryPrice) {
        CourseCategoryPrice = courseCategoryPrice;
    }

    public boolean isBuyingCategoryStatus() {
        return buyingCategoryStatus;
    }

    public void setBuyingCategoryStatus(boolean buyingCategoryStatus) {
        this.buyingCategoryStatus = buyingCategoryStatus;
    }
}
