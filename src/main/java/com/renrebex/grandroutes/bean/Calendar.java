/*
 * Carries the full description of one route: text sections, price, day count, distance, an owner
 * name, and three lists of nested entries for pictures, planned scenic stops and services. Three
 * static nested classes model those entries. Like the outer class, each is only fields with
 * setters and getters, with no validation, parsing or cross-checking. A routeId is stored both on
 * the outer object and on every scenic-stop and service entry, and nothing here keeps those values
 * equal, so whoever fills the object must set them consistently.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class Calendar {

    private String attention;
    private String features;
    private String includedCosts;
    /**
     * Price, day count and route id are plain ints: they read as 0 when unset, and the setters
     * accept any value, negatives included.
     */
    private int price;
    private int routeId;
    private String rules;
    private String title;
    private int totalDay;
    /**
     * Distance is kept as a String, so any unit or formatting travels with the text, and nothing
     * here converts it to a number.
     */
    private String totalDistance;
    /**
     * The field and its accessors use the spelling userFistName, so any code that reads or writes
     * this property by name must use exactly that spelling.
     */
    private String userFistName;
    private String userLastName;
    /**
     * The three lists are stored and returned by reference, so a caller that modifies a returned
     * list changes this Calendar. An unset list reads as null, not as an empty list.
     */
    private List<PicListEntity> picList;
    private List<PlanScenicSpotsListEntity> planScenicSpotsList;
    private List<ServiceListEntity> serviceList;

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setIncludedCosts(String includedCosts) {
        this.includedCosts = includedCosts;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setUserFistName(String userFistName) {
        this.userFistName = userFistName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setPicList(List<PicListEntity> picList) {
        this.picList = picList;
    }

    public void setPlanScenicSpotsList(List<PlanScenicSpotsListEntity> planScenicSpotsList) {
        this.planScenicSpotsList = planScenicSpotsList;
    }

    public void setServiceList(List<ServiceListEntity> serviceList) {
        this.serviceList = serviceList;
    }

    public String getAttention() {
        return attention;
    }

    public String getFeatures() {
        return features;
    }

    public String getIncludedCosts() {
        return includedCosts;
    }

    public int getPrice() {
        return price;
    }

    public int getRouteId() {
        return routeId;
    }

    public String getRules() {
        return rules;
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

    public String getUserFistName() {
        return userFistName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public List<PicListEntity> getPicList() {
        return picList;
    }

    public List<PlanScenicSpotsListEntity> getPlanScenicSpotsList() {
        return planScenicSpotsList;
    }

    public List<ServiceListEntity> getServiceList() {
        return serviceList;
    }

    /**
     * One picture attached to the route: a name, a path and a description as strings, plus a
     * creation-time value.
     */
    public static class PicListEntity {

        /**
         * ctime is an Object, so its runtime type depends entirely on what was set, and nothing
         * here converts it to a date.
         */
        private Object ctime;
        /**
         * The field and its accessors are spelled picDescrition, and access by property name must
         * match that spelling.
         */
        private String picDescrition;
        private String picName;
        private String picPath;

        public void setCtime(Object ctime) {
            this.ctime = ctime;
        }

        public void setPicDescrition(String picDescrition) {
            this.picDescrition = picDescrition;
        }

        public void setPicName(String picName) {
            this.picName = picName;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public Object getCtime() {
            return ctime;
        }

        public String getPicDescrition() {
            return picDescrition;
        }

        public String getPicName() {
            return picName;
        }

        public String getPicPath() {
            return picPath;
        }
    }

    /**
     * One planned stop on the route, with its own id, a scenicId, a routeId, two name fields
     * (scenicZHName and scenicENName), an introduction, and start and end times.
     */
    public static class PlanScenicSpotsListEntity {

        /**
         * Start and end times are Strings with no parsing or ordering check, so an end earlier
         * than a start is stored as given.
         */
        private String endTime;
        private int id;
        /**
         * This routeId is independent of the outer Calendar's routeId, and the two agree only if
         * the caller sets them that way.
         */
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
     * One service entry tied to a route: a category id and name, an icon string and a service
     * type.
     */
    public static class ServiceListEntity {

        /**
         * categoryId and serviceType are Strings, so they compare as text, not as numbers: "01"
         * and "1" are different values.
         */
        private String categoryId;
        private String categoryName;
        private String icon;
        private int routeId;
        private String serviceType;

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setRouteId(int routeId) {
            this.routeId = routeId;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getIcon() {
            return icon;
        }

        public int getRouteId() {
            return routeId;
        }

        public String getServiceType() {
            return serviceType;
        }
    }
}
