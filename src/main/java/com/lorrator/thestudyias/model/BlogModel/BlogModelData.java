/*
 * Plain holder for one blog entry: an integer id plus title, description, image and date, all kept
 * as strings exactly as supplied, with one getter and one setter per field and no checks.
 */
package com.lorrator.thestudyias.model.BlogModel;

public class BlogModelData {
    private int id;
    /**
     * Date is a String, not a date type, so no format is parsed or validated here.
     */
    private String BlogTitle ,BlogDescription,BlogImage,Date;

    public BlogModelData(int id, String blogTitle, String blogDescription, String blogImage, String date) {
        this.id = id;
        // These lines can omit this. only because the fields start upper-case and the parameters
        // lower-case; renaming a parameter to match its field would make the line assign the
        // parameter to itself.
        BlogTitle = blogTitle;
        BlogDescription = blogDescription;
        BlogImage = blogImage;
        Date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBlogTitle() {
        return BlogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        BlogTitle = blogTitle;
    }

    public String getBlogDescription() {
        return BlogDescription;
    }

    public void setBlogDescription(String blogDescription) {
        BlogDescription = blogDescription;
    }

    public String getBlogImage() {
        return BlogImage;
    }

    public void setBlogImage(String blogImage) {
        BlogImage = blogImage;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
