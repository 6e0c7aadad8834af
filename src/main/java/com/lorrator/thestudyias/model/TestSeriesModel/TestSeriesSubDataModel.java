/*
 * Holds one test-series entry: an id, title, description, full, price and t. The constructor sets
 * all six values at once, and getters read them back.
 */
package com.lorrator.thestudyias.model.TestSeriesModel;

public class TestSeriesSubDataModel {

    int id;
    String title;
    String description;
    String full;
    String price;
    int t;

    /**
     * The arguments are positional, and title, description, full and price are all strings, so
     * passing two of them in swapped order still compiles.
     */
    public TestSeriesSubDataModel(int id, String title, String description, String full, String price, int t) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.full = full;
        this.price = price;
        this.t = t;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFull() {
        return full;
    }

    public String getPrice() {
        return price;
    }

    public int getT() {
        return t;
    }
}
