package com.renrebex.grandroutes.bean;

import java.io.Serializable;

/**
 * A scenic spot of a route card (RouteB.planScenicSpotsList); carried along when RouteB is passed
 * in an Intent.
 */
public class ScenicSpotsB implements Serializable {
    private int id;
    private int routeId;
    private int scenicId;
    private String scenicZHName;
    private String scenicENName;
    private String scenicintroduction;
    private String startTime;
    private String endTime;
}
