/*
 * Holds one day of a route plan and is the element type of Route's planList, so it is written out
 * whenever a Route is serialized. It mirrors Plan with shorter field names, a typed
 * service-picture list, and an extra action string.
 */
package com.renrebex.grandroutes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes both lists, so the runtime list objects and every element
 * must be Serializable or writing throws NotSerializableException; null lists are simply written
 * as null.
 */
public class PlanListEntity implements Serializable{
    private String description;
    private int eat;
    private int live;
    private int resident;
    private String day;
    private List<PlanScenicListEntity> planScenicList;
    private List<ServiceListEntity> planServicePicList;
    private String action;
    private int planId;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEat(int eat) {
        this.eat = eat;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public void setResident(int resident) {
        this.resident = resident;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list are
     * visible through getPlanScenicList.
     */
    public void setPlanScenicList(List<PlanScenicListEntity> planScenicList) {
        this.planScenicList = planScenicList;
    }

    public String getDescription() {
        return description;
    }

    public int getEat() {
        return eat;
    }

    public int getLive() {
        return live;
    }

    public int getResident() {
        return resident;
    }

    public String getDay() {
        return day;
    }

    public List<PlanScenicListEntity> getPlanScenicList() {
        return planScenicList;
    }

    public List<ServiceListEntity> getPlanServicePicList() {
        return planServicePicList;
    }

    public void setPlanServicePicList(List<ServiceListEntity> planServicePicList) {
        this.planServicePicList = planServicePicList;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }
}
