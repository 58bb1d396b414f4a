/*
 * Carries one plan day: descriptive text, three int fields, the day string, an id, a list of
 * PlanScenicListEntity stops and a second list of unspecified element type. Values are set one by
 * one through setters and read back unchanged, with no checks or conversion, and unlike
 * PlanListEntity this class is not Serializable.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class Plan {
    private String description;
    private int isEat;
    private int isLive;
    private int isResident;
    private String planDay;
    private int planId;
    private List<PlanScenicListEntity> planScenicList;
    /**
     * Declared as List<?>, so readers get elements only as Object and must cast, while the setter
     * accepts a list of any element type.
     */
    private List<?> planServicePicList;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsEat(int isEat) {
        this.isEat = isEat;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setIsResident(int isResident) {
        this.isResident = isResident;
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanScenicList(List<PlanScenicListEntity> planScenicList) {
        this.planScenicList = planScenicList;
    }

    public void setPlanServicePicList(List<?> planServicePicList) {
        this.planServicePicList = planServicePicList;
    }

    public String getDescription() {
        return description;
    }

    public int getIsEat() {
        return isEat;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getIsResident() {
        return isResident;
    }

    public String getPlanDay() {
        return planDay;
    }

    public int getPlanId() {
        return planId;
    }

    public List<PlanScenicListEntity> getPlanScenicList() {
        return planScenicList;
    }

    public List<?> getPlanServicePicList() {
        return planServicePicList;
    }


}
