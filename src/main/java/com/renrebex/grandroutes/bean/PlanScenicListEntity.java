/*
 * Describes one scenic stop within a plan day, combining display data with scheduling data that
 * links it to a plan and a scenic spot. It is the element type of planScenicList in both Plan and
 * PlanListEntity, so it is serialized whenever a PlanListEntity is. Every value is stored and
 * returned as given; times, coordinates and ticket text stay plain strings with no parsing here.
 */
package com.renrebex.grandroutes.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so any field change alters the derived version
 * and breaks reading of instances serialized before it.
 */
public class PlanScenicListEntity implements Serializable {
    /**
     * tag, num and fg are bare ints with no logic in their accessors; each reads 0 until a setter
     * assigns it.
     */
    private int tag;
    private int num;
    private int fg;
    private String pic;
    private String scenicEHName;
    private int isAddScenic;
    private String scenicZHName;
    /**
     * Kept as one combined string; nothing here splits it into separate coordinates or checks its
     * format.
     */
    private String longitudeLatitude;
    private String tickets;
    private String introduction;

    private String planDay;     //计划日
    private String planEndTime; //计划结束时间
    /**
     * planId and scenicId are primitive ints, so an entry never given them reads back 0 rather
     * than null, and 0 cannot be told apart from an unset id.
     */
    private int planId;       //计划ID
    private String planStartTime;// 计划开始时间
    private int scenicId;       //景点ID
    private String video;

    private String action;
    //景点title
    private String title;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFg() {
        return fg;
    }

    public void setFg(int fg) {
        this.fg = fg;
    }

    public String getScenicEHName() {
        return scenicEHName;
    }

    public void setScenicEHName(String scenicEHName) {
        this.scenicEHName = scenicEHName;
    }

    public int getIsAddScenic() {
        return isAddScenic;
    }

    public void setIsAddScenic(int isAddScenic) {
        this.isAddScenic = isAddScenic;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLongitudeLatitude() {
        return longitudeLatitude;
    }

    public void setLongitudeLatitude(String longitudeLatitude) {
        this.longitudeLatitude = longitudeLatitude;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public void setScenicZHName(String scenicZHName) {
        this.scenicZHName = scenicZHName;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPic() {
        return pic;
    }

    public String getPlanDay() {
        return planDay;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public int getScenicId() {
        return scenicId;
    }

    public String getScenicZHName() {
        return scenicZHName;
    }

    public String getTickets() {
        return tickets;
    }

    public String getVideo() {
        return video;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
