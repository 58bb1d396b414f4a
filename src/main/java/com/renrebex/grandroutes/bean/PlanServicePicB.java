/*
 * Holds one service picture entry and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the eight fields in a fixed order, and CREATOR rebuilds an instance
 * through the protected Parcel constructor, which reads them back in that same order.
 */
package com.renrebex.grandroutes.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanServicePicB implements Parcelable{
    private int categoryId;
    private String picDescrition;
    private String picName;
    private String picPath;
    private int picSize;
    private String planDay;
    private int planId;
    private int serviceType;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public void setPicSize(int picSize) {
        this.picSize = picSize;
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getCategoryId() {
        return categoryId;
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

    public int getPicSize() {
        return picSize;
    }

    public String getPlanDay() {
        return planDay;
    }

    public int getPlanId() {
        return planId;
    }

    public int getServiceType() {
        return serviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types must match the Parcel constructor exactly: int, three strings, int,
        // string, two ints. A Parcel stores values by position with no names, so changing or
        // adding a field on only one side makes every later read pick up the wrong value.
        dest.writeInt(this.categoryId);
        dest.writeString(this.picDescrition);
        dest.writeString(this.picName);
        dest.writeString(this.picPath);
        dest.writeInt(this.picSize);
        dest.writeString(this.planDay);
        dest.writeInt(this.planId);
        dest.writeInt(this.serviceType);
    }

    public PlanServicePicB() {
    }

    /**
     * Reads in write order; readString returns null for a string written as null, so null fields
     * survive the round trip.
     */
    protected PlanServicePicB(Parcel in) {
        this.categoryId = in.readInt();
        this.picDescrition = in.readString();
        this.picName = in.readString();
        this.picPath = in.readString();
        this.picSize = in.readInt();
        this.planDay = in.readString();
        this.planId = in.readInt();
        this.serviceType = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR to unmarshal the class; newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<PlanServicePicB> CREATOR = new Parcelable.Creator<PlanServicePicB>() {
        @Override
        public PlanServicePicB createFromParcel(Parcel source) {
            return new PlanServicePicB(source);
        }

        @Override
        public PlanServicePicB[] newArray(int size) {
            return new PlanServicePicB[size];
        }
    };
}
