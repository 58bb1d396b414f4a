/*
 * Holds a day's name and its list of Spot entries. It is Serializable, as Spot is, so a whole
 * RouteContent graph can be serialized.
 */
package com.renrebex.grandroutes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the route editor's older day/spot model.
 */
public class Day implements Serializable {
    private String name;
    /**
     * May be null until it is set, since no list is created here.
     */
    private List<Spot> scenicSpotItem;

    public void setName(String name) {
        this.name = name;
    }

    public List<Spot> getScenicSpotItem() {
        return scenicSpotItem;
    }

    public void setScenicSpotItem(List<Spot> scenicSpotItem) {
        this.scenicSpotItem = scenicSpotItem;
    }
}
