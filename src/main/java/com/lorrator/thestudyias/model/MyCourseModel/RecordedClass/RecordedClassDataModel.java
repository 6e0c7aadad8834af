/*
 * Holds one recorded class entry as plain mutable data: an id, title, description, video url,
 * thumbnail, the values cc and c, a view count and a progress number. Nothing is validated or
 * derived. The constructor copies its nine arguments into fields, and each getter or setter reads
 * or overwrites one of them.
 */
package com.lorrator.thestudyias.model.MyCourseModel.RecordedClass;

public class RecordedClassDataModel {

    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the accessors.
     */
    int id;
    String Title,Description,url,thumbnail;
    int cc,c,video_views;
    int progress;

    public RecordedClassDataModel(int id, String title, String description, String url, String thumbnail, int cc, int c, int video_views,int progress) {
        this.id = id;
        Title = title;
        Description = description;
        this.url = url;
        this.thumbnail = thumbnail;
        this.cc = cc;
        this.c = c;
        this.video_views = video_views;
        // progress is stored as given, and no range such as 0 to 100 is enforced here, so negative
        // or larger values pass through unchanged.
        this.progress = progress;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getVideo_views() {
        return video_views;
    }

    public void setVideo_views(int video_views) {
        this.video_views = video_views;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
