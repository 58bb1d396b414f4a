/*
 * Describes one day of a plan: a description, three int flags, a day label, a plan id, the day's
 * scenic stops and its service pictures. It moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and the
 * two arrays travel as parcelable arrays. The three picture-path arrays are never parceled,
 * because only setPic fills them.
 */
package com.renrebex.grandroutes.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrebex.grandroutes.utils.CommonUtils;

import java.util.Arrays;

public class EveryDayPlanB implements Parcelable {
    private String description;
    private int isEat;
    private int isLive;
    private int isResident;
    private String planDay;
    private int planId;
    private EveryDayPlanScenicB[] planScenicList;
    private PlanServicePicB[] planServicePicList;

    /**
     * Derived from planServicePicList by setPic and never written to the Parcel, so they are null
     * on a new or unparceled object until setPic runs.
     */
    private String[] livePic, eatPic, transportationPic;

    public String[] getLivePic() {
        return livePic;
    }

    public String[] getEatPic() {
        return eatPic;
    }

    public String[] getTransportationPic() {
        return transportationPic;
    }

    //Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. The Parcel constructor reads description, the three
     * flags, planDay, planId and then both arrays in exactly this sequence, so any field added or
     * moved here needs the matching change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeInt(this.isEat);
        dest.writeInt(this.isLive);
        dest.writeInt(this.isResident);
        dest.writeString(this.planDay);
        dest.writeInt(this.planId);
        dest.writeParcelableArray(this.planScenicList, 0);
        dest.writeParcelableArray(this.planServicePicList, 0);
    }

    public void setPlanServicePicList(PlanServicePicB[] planServicePicList) {
        this.planServicePicList = planServicePicList;
    }

    public PlanServicePicB[] getPlanServicePicList() {
        return planServicePicList;
    }

    public EveryDayPlanScenicB[] getPlanScenicList() {
        return planScenicList;
    }

    public void setPlanScenicList(EveryDayPlanScenicB[] planScenicList) {
        this.planScenicList = planScenicList;
    }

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

    public EveryDayPlanB() {
    }

    protected EveryDayPlanB(Parcel in) {
        this.description = in.readString();
        this.isEat = in.readInt();
        this.isLive = in.readInt();
        this.isResident = in.readInt();
        this.planDay = in.readString();
        this.planId = in.readInt();
        // readParcelableArray returns a plain Parcelable[], so copy into the typed array
        Parcelable[] scenics = in.readParcelableArray(EveryDayPlanScenicB.class.getClassLoader());
        // Arrays.copyOf with a target array type throws ArrayStoreException if any element read
        // back is not an EveryDayPlanScenicB. A null array written by writeParcelableArray comes
        // back as null and stays null.
        this.planScenicList = scenics == null ? null : Arrays.copyOf(scenics, scenics.length, EveryDayPlanScenicB[].class);
        Parcelable[] servicePics = in.readParcelableArray(PlanServicePicB.class.getClassLoader());
        this.planServicePicList = servicePics == null ? null : Arrays.copyOf(servicePics, servicePics.length, PlanServicePicB[].class);
    }

    public static final Parcelable.Creator<EveryDayPlanB> CREATOR = new Parcelable.Creator<EveryDayPlanB>() {
        @Override
        public EveryDayPlanB createFromParcel(Parcel source) {
            return new EveryDayPlanB(source);
        }

        @Override
        public EveryDayPlanB[] newArray(int size) {
            return new EveryDayPlanB[size];
        }
    };

    /**
     * Sorts service pictures into the eat, live and transportation path arrays by service type 1,
     * 2 and 3. It skips any entry whose path CommonUtils.StringIsEmpty reports as empty, and any
     * other type. Paths are joined with trailing commas and then split, so a path that itself
     * contains a comma ends up as several entries.
     */
    public void setPic() {
        StringBuilder live = new StringBuilder();
        StringBuilder eat = new StringBuilder();
        StringBuilder trans = new StringBuilder();
        // planServicePicList must be non-null here, because iterating a null array throws
        // NullPointerException.
        for (PlanServicePicB p : planServicePicList) {
            if (!CommonUtils.StringIsEmpty(p.getPicPath())) {
                switch (p.getServiceType()) {
                    case 1:
                        eat.append(p.getPicPath()).append(",");
                        break;
                    case 2:
                        live.append(p.getPicPath()).append(",");
                        break;
                    case 3:
                        trans.append(p.getPicPath()).append(",");
                        break;
                }
            }
        }
        // split drops trailing empty strings, so "a.jpg,b.jpg," gives [a.jpg, b.jpg]. A type with
        // no paths leaves its builder empty, and "".split(",") gives a one-element array holding
        // an empty string, not an empty array.
        eatPic = eat.toString().split(",");
        livePic = live.toString().split(",");
        transportationPic = trans.toString().split(",");
    }
}
