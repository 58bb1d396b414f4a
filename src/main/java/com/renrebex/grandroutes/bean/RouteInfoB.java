/*
 * Holds the detail view of one route: summary numbers, a user's two name fields, descriptive text,
 * and lists of services, pictures and scenic spots. Two static nested classes define the picture
 * and scenic-spot element types, so this class carries its own shapes rather than the top-level
 * beans. None of the three classes implements Serializable, and each value is stored and returned
 * exactly as set.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

/**
 * Not Serializable, so unlike Route it cannot be written with Java object serialization or put
 * into an Android Intent as a Serializable extra.
 */
public class RouteInfoB {
    private String title;
    /**
     * totalDay is an int while totalDistance is a String, so the distance text is kept exactly as
     * received with no numeric handling.
     */
    private int totalDay;
    private String totalDistance;
    private int routeId;
    private String userLastName;
    private String userFistName;
    private int price;
    private String features;
    private String rules;
    private String attention;
    private String includedCosts;
    private List<ServiceB> serviceList;
    /**
     * PicListEntity here resolves to the nested RouteInfoB.PicListEntity below, because a member
     * class shadows the same-named top-level class of this package; passing the top-level bean to
     * setPicList will not compile.
     */
    private List<PicListEntity> picList;
    private List<PlanScenicSpotsListEntity> planScenicSpotsList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setIncludedCosts(String includedCosts) {
        this.includedCosts = includedCosts;
    }

    /**
     * Like the other list setters, this keeps the caller's list reference without copying, so
     * later edits to that list are visible through the getter.
     */
    public void setServiceList(List<ServiceB> serviceList) {
        this.serviceList = serviceList;
    }

    public void setPicList(List<PicListEntity> picList) {
        this.picList = picList;
    }

    public void setPlanScenicSpotsList(List<PlanScenicSpotsListEntity> planScenicSpotsList) {
        this.planScenicSpotsList = planScenicSpotsList;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public int getRouteId() {
        return routeId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserFistName(String userFistName) {
        this.userFistName = userFistName;
    }

    public String getUserFistName() {
        return userFistName;
    }

    public int getPrice() {
        return price;
    }

    public String getFeatures() {
        return features;
    }

    public String getRules() {
        return rules;
    }

    public String getAttention() {
        return attention;
    }

    public String getIncludedCosts() {
        return includedCosts;
    }

    public List<ServiceB> getServiceList() {
        return serviceList;
    }

    public List<PicListEntity> getPicList() {
        return picList;
    }

    public List<PlanScenicSpotsListEntity> getPlanScenicSpotsList() {
        return planScenicSpotsList;
    }

    /**
     * One scenic stop on the route, with its own id, the owning routeId and a scenicId, two name
     * strings, an introduction, and start and end times kept as strings. Being static, it exists
     * without an enclosing RouteInfoB, and nothing ties its routeId to the outer route's routeId.
     */
    public static class PlanScenicSpotsListEntity {
        private String endTime;
        private int id;
        private int routeId;
        private String scenicENName;
        private int scenicId;
        private String scenicZHName;
        private String scenicintroduction;
        private String startTime;

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRouteId(int routeId) {
            this.routeId = routeId;
        }

        public void setScenicENName(String scenicENName) {
            this.scenicENName = scenicENName;
        }

        public void setScenicId(int scenicId) {
            this.scenicId = scenicId;
        }

        public void setScenicZHName(String scenicZHName) {
            this.scenicZHName = scenicZHName;
        }

        public void setScenicintroduction(String scenicintroduction) {
            this.scenicintroduction = scenicintroduction;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public int getRouteId() {
            return routeId;
        }

        public String getScenicENName() {
            return scenicENName;
        }

        public int getScenicId() {
            return scenicId;
        }

        public String getScenicZHName() {
            return scenicZHName;
        }

        public String getScenicintroduction() {
            return scenicintroduction;
        }

        public String getStartTime() {
            return startTime;
        }
    }

    /**
     * Picture entry for picList. It lacks the top-level class's picSize and action fields.
     */
    public static class PicListEntity {
        private String picName;
        private String picPath;
        private String picDescrition;
        /**
         * Typed as Object, so whatever value the populating code supplies is kept unconverted, and
         * readers of getCtime must check its runtime type before using it.
         */
        private Object ctime;

        public void setPicName(String picName) {
            this.picName = picName;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public void setPicDescrition(String picDescrition) {
            this.picDescrition = picDescrition;
        }

        public void setCtime(Object ctime) {
            this.ctime = ctime;
        }

        public String getPicName() {
            return picName;
        }

        public String getPicPath() {
            return picPath;
        }

        public String getPicDescrition() {
            return picDescrition;
        }

        public Object getCtime() {
            return ctime;
        }
    }

}
