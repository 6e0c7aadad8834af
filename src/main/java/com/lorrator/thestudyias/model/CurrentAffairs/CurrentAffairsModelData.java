/*
 * One current-affairs item: a date, title, description and image, all plain strings with getters
 * only.
 */
package com.lorrator.thestudyias.model.CurrentAffairs;

public class CurrentAffairsModelData {

    String date;
    String title;
    String desc;
    String img;

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }
}
