/*
 * A data object with no constructor and getters for every field, so instances come from
 * deserialization and each field name must match the reply's key. Only hasGood and hasFavorite
 * have setters, which lets callers change the viewer's marks locally.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

/**
 * Route summary from Route/{routeId}: the route, its owner's names and avatar, and the viewer's
 * like (hasGood) and favourite (hasFavorite) marks, 1 = set.
 */
public class RoughlyRoute {
    private int routeId;
    private int uid;
    private String title;
    private String features;
    private String rules;
    private String includedCosts;
    /**
     * An int, so the price has no fractional part.
     */
    private int price;
    private int minimum;
    private int maximum;
    private int totalDay;
    private int goodCount;
    private int hasGood;
    private int hasFavorite;
    private String fistName;
    private String lastName;
    private String portraitUri;
    private String categorys;
    /**
     * Null when the reply has no picList.
     */
    private List<PicListEntity> picList;

    public int getRouteId() {
        return routeId;
    }

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getFeatures() {
        return features;
    }

    public String getRules() {
        return rules;
    }

    public String getIncludedCosts() {
        return includedCosts;
    }

    public int getPrice() {
        return price;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getHasGood() {
        return hasGood;
    }

    /**
     * Changes only the mark; goodCount has no setter, so the count is not updated with it.
     */
    public void setHasGood(int hasGood) {
        this.hasGood = hasGood;
    }

    public int getHasFavorite() {
        return hasFavorite;
    }

    /**
     * Like setHasGood, this changes only the local object.
     */
    public void setHasFavorite(int hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public String getFistName() {
        return fistName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getCategorys() {
        return categorys;
    }

    public List<PicListEntity> getPicList() {
        return picList;
    }
}
