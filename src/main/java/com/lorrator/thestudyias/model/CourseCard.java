package com.lorrator.thestudyias.model;

/**
 * One home-screen tile: the id routes the tap, the drawable and title are what it shows.
 */
public class CourseCard {

    int id;
    int icon;
    String title;

    public CourseCard(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
