/*
 * Describes one scenic stop within a day's plan: a location string, introduction, picture, day
 * label, start and end times, plan and scenic ids, a name, ticket and video strings, and a number.
 * It moves between Android components as a Parcelable, and EveryDayPlanB parcels arrays of it.
 * Field order in writeToParcel must match the Parcel constructor exactly, since the stream carries
 * no field names.
 */
package com.renrebex.grandroutes.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EveryDayPlanScenicB implements Parcelable{

    /**
     * longitudeLatitude is one String holding both coordinates, and nothing in this class splits
     * or parses it.
     */
    private String longitudeLatitude;
    private String introduction;


    private String pic;
    private String planDay;
    /**
     * Plan times and the day label are unparsed Strings, stored as given without any format or
     * ordering check.
     */
    private String planEndTime;
    private int planId;
    private String planStartTime;
    private int scenicId;
    private String scenicZHName;
    /**
     * tickets and video are free-form Strings, and null or empty values are stored and parceled
     * unchanged.
     */
    private String tickets;
    private String video;
    /**
     * number is an int that reads 0 when never set.
     */
    private int number;

    public String getLongitudeLatitude() {
        return longitudeLatitude;
    }

    public void setLongitudeLatitude(String longitudeLatitude) {
        this.longitudeLatitude = longitudeLatitude;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlanDay() {
        return planDay;
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public String getScenicZHName() {
        return scenicZHName;
    }

    public void setScenicZHName(String scenicZHName) {
        this.scenicZHName = scenicZHName;
    }

    public String getTickets() {
        return tickets;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is not
     * set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values in a fixed order: strings and ints interleaved exactly as the
     * constructor below reads them. Swapping two lines here without matching the reader would
     * misread every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.longitudeLatitude);
        dest.writeString(this.introduction);
        dest.writeString(this.pic);
        dest.writeString(this.planDay);
        dest.writeString(this.planEndTime);
        dest.writeInt(this.planId);
        dest.writeString(this.planStartTime);
        dest.writeInt(this.scenicId);
        dest.writeString(this.scenicZHName);
        dest.writeString(this.tickets);
        dest.writeString(this.video);
        dest.writeInt(this.number);
    }

    public EveryDayPlanScenicB() {
    }

    /**
     * Reads the values back in the same twelve-step order used by writeToParcel. A null String
     * written by writeString is read back as null.
     */
    protected EveryDayPlanScenicB(Parcel in) {
        this.longitudeLatitude = in.readString();
        this.introduction = in.readString();
        this.pic = in.readString();
        this.planDay = in.readString();
        this.planEndTime = in.readString();
        this.planId = in.readInt();
        this.planStartTime = in.readString();
        this.scenicId = in.readInt();
        this.scenicZHName = in.readString();
        this.tickets = in.readString();
        this.video = in.readString();
        this.number = in.readInt();
    }

    /**
     * Android finds this creator by its public static field name CREATOR when unparceling,
     * including for each element of EveryDayPlanB's parcelable array.
     */
    public static final Parcelable.Creator<EveryDayPlanScenicB> CREATOR = new Parcelable.Creator<EveryDayPlanScenicB>() {
        @Override
        public EveryDayPlanScenicB createFromParcel(Parcel source) {
            return new EveryDayPlanScenicB(source);
        }

        @Override
        public EveryDayPlanScenicB[] newArray(int size) {
            return new EveryDayPlanScenicB[size];
        }
    };
}
