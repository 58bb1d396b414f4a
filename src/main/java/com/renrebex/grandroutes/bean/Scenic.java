/*
 * Holds one scenic spot's full description: an int id plus string fields for names, location,
 * visiting details, media and text. Each setter stores its argument directly with no parsing,
 * trimming or validation, so getters return exactly what was set, or null or 0 if nothing was. The
 * class is not Serializable, unlike PlanScenicListEntity, which carries several of the same kinds
 * of values for a stop within a plan.
 */
package com.renrebex.grandroutes.bean;

public class Scenic {
    private String address;
    private String bestSeasion;
    private String enName;
    /**
     * A primitive int, so a Scenic whose id was never set reads 0 and cannot be told apart from
     * one whose id is 0.
     */
    private int id;
    private String impression;
    private String introduction;
    /**
     * Kept as one combined string; nothing here splits it into separate coordinates or checks its
     * format.
     */
    private String longitudeLatitude;
    private String openTime;
    private String pic;
    private String tickets;
    /**
     * Stored as free text, so no duration arithmetic or unit handling happens in this class.
     */
    private String travalTime;
    private String video;
    private String zhName;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBestSeasion(String bestSeasion) {
        this.bestSeasion = bestSeasion;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLongitudeLatitude(String longitudeLatitude) {
        this.longitudeLatitude = longitudeLatitude;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public void setTravalTime(String travalTime) {
        this.travalTime = travalTime;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public String getAddress() {
        return address;
    }

    public String getBestSeasion() {
        return bestSeasion;
    }

    public String getEnName() {
        return enName;
    }

    public int getId() {
        return id;
    }

    public String getImpression() {
        return impression;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLongitudeLatitude() {
        return longitudeLatitude;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getPic() {
        return pic;
    }

    public String getTickets() {
        return tickets;
    }

    public String getTravalTime() {
        return travalTime;
    }

    public String getVideo() {
        return video;
    }

    public String getZhName() {
        return zhName;
    }
}
