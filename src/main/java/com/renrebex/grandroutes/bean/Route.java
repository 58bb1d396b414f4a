/*
 * Holds a route's full detail: title, uid, several text blocks, the minimum and maximun ints,
 * price, a category string, its plan days and its pictures. Within this class PicListEntity is the
 * top-level Serializable bean, not the nested class of the same name inside RouteInfoB. All values
 * pass through plain setters and getters with no checks.
 */
package com.renrebex.grandroutes.bean;

import java.io.Serializable;
import java.util.List;

public class Route implements Serializable {
    private String title;
    private int uid;
    private String features;
    private String rules;
    private String attention;
    private String includedCosts;
    /**
     * Nothing relates minimum to maximun, so a caller can store a minimum larger than the maximun.
     */
    private int minimum;
    private int maximun;
    private int price;
    private String categorys;
    /**
     * Serializing a Route also writes these lists and all their elements, so both list
     * implementations must be Serializable at runtime.
     */
    private List<PlanListEntity> planList;
    private List<PicListEntity> picList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setMaximun(int maximun) {
        this.maximun = maximun;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCategorys(String categorys) {
        this.categorys = categorys;
    }

    /**
     * The list is stored by reference, so changes the caller makes to it afterwards show up
     * through getPlanList.
     */
    public void setPlanList(List<PlanListEntity> planList) {
        this.planList = planList;
    }

    public void setPicList(List<PicListEntity> picList) {
        this.picList = picList;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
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

    public int getMinimum() {
        return minimum;
    }

    public int getMaximun() {
        return maximun;
    }

    public int getPrice() {
        return price;
    }

    public String getCategorys() {
        return categorys;
    }

    public List<PlanListEntity> getPlanList() {
        return planList;
    }

    public List<PicListEntity> getPicList() {
        return picList;
    }


}
