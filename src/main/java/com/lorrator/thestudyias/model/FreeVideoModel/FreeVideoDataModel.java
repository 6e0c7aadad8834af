/*
 * One free video: its title, its video URL and its thumbnail, all strings.
 */
package com.lorrator.thestudyias.model.FreeVideoModel;

public class FreeVideoDataModel {

    String title;
    String url;
    String thumbnail;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
