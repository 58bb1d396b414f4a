package com.renrebex.grandroutes.bean;

/**
 * A category from Category/all/{type}: service categories (2 live, 3 transport) and route
 * categories (4).
 */
public class Live {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
