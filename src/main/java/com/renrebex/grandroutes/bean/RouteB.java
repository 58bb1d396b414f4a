/*
 * Holds a route as a summary record with counts, bounds, price, id, state, distance text, a
 * last-time stamp, and arrays of ScenicSpotsB and ServiceB rather than the lists Route uses. Two
 * boolean flags start with fixed defaults and change only through their own setters; every other
 * field begins at 0 or null.
 */
package com.renrebex.grandroutes.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so any field change alters the derived version
 * and instances written before it can no longer be read.
 */
public class RouteB implements Serializable{
    private String categorys;
    private int goodCount;
    private int hasGood;
    private String img;
    /**
     * A long with no unit conversion here; the value is stored and returned exactly as set.
     */
    private long lastTime;
    private int maximum;
    private int minimum;
    private String portraitUri;
    private int price;
    private int routeId;
    private int routeState;
    private String title;
    private String totalDistance;
    /**
     * When either array is non-null, serializing a RouteB writes every element, so those objects
     * must be Serializable at runtime. The getters return the stored array itself, so writing into
     * it changes this object.
     */
    private ScenicSpotsB[] planScenicSpotsList;
    private ServiceB[] serviceList;

    /**
     * A newly constructed RouteB reports isElseRoute true and isDeleteRoute false. Java
     * deserialization of this class does not rerun these initializers and restores whatever values
     * were written in the stream instead.
     */
    private boolean isElseRoute = true;
    private boolean isDeleteRoute = false;

    public void setCategorys(String categorys) {
        this.categorys = categorys;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setHasGood(int hasGood) {
        this.hasGood = hasGood;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setRouteState(int routeState) {
        this.routeState = routeState;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getCategorys() {
        return categorys;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getHasGood() {
        return hasGood;
    }

    public String getImg() {
        return img;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public int getPrice() {
        return price;
    }

    public int getRouteId() {
        return routeId;
    }

    public int getRouteState() {
        return routeState;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public ScenicSpotsB[] getPlanScenicSpotsList() {
        return planScenicSpotsList;
    }

    public void setPlanScenicSpotsList(ScenicSpotsB[] planScenicSpotsList) {
        this.planScenicSpotsList = planScenicSpotsList;
    }

    public ServiceB[] getServiceList() {
        return serviceList;
    }

    public void setServiceList(ServiceB[] serviceList) {
        this.serviceList = serviceList;
    }

    public boolean isElseRoute() {
        return isElseRoute;
    }

    public void setIsElseRoute(boolean isElseRoute) {
        this.isElseRoute = isElseRoute;
    }

    public boolean isDeleteRoute() {
        return isDeleteRoute;
    }

    public void setIsDeleteRoute(boolean isDeleteRoute) {
        this.isDeleteRoute = isDeleteRoute;
    }

}
