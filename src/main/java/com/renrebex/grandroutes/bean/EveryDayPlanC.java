/*
 * Describes one day of a plan, with its scenic stops and service pictures held as Lists, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order, and both lists travel through Parcel.writeList and readList. The
 * eat, live and transportation picture arrays are never parceled and are built only by setPic from
 * planServicePicList.
 */
package com.renrebex.grandroutes.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrebex.grandroutes.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EveryDayPlanC implements Parcelable {
    private String description;
    private int isEat;
    private int isLive;
    private int isResident;
    private String planDay;
    private int planId;
    private List<PlanScenicListEntity> planScenicList;
    private List<ServiceListEntity> planServicePicList;

    /**
     * These arrays come only from setPic and are not written to the Parcel, so they stay null
     * until setPic runs on this instance.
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

    public List<ServiceListEntity> getPlanServicePicList() {
        return planServicePicList;
    }

    public void setPlanServicePicList(List<ServiceListEntity> planServicePicList) {
        this.planServicePicList = planServicePicList;
    }

    public List<PlanScenicListEntity> getPlanScenicList() {
        return planScenicList;
    }

    public void setPlanScenicList(List<PlanScenicListEntity> planScenicList) {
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

    //Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields in exactly this order (description, three flags,
     * planDay, planId, then both lists), so any change here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeInt(this.isEat);
        dest.writeInt(this.isLive);
        dest.writeInt(this.isResident);
        dest.writeString(this.planDay);
        dest.writeInt(this.planId);
        // writeList writes each element with Parcel.writeValue, so element types must be ones it
        // supports, such as Parcelable.
        dest.writeList(this.planScenicList);
        dest.writeList(this.planServicePicList);
    }

    public EveryDayPlanC() {
    }

    protected EveryDayPlanC(Parcel in) {
        this.description = in.readString();
        this.isEat = in.readInt();
        this.isLive = in.readInt();
        this.isResident = in.readInt();
        this.planDay = in.readString();
        this.planId = in.readInt();
        // Fresh ArrayLists are created first because readList adds into the list it is given. The
        // loader passed in is EveryDayPlanC's own, and it is used to resolve each element's class.
        this.planScenicList = new ArrayList<>();
        in.readList(this.planScenicList, getClass().getClassLoader());
        this.planServicePicList = new ArrayList<>();
        in.readList(this.planServicePicList, getClass().getClassLoader());
    }

    public static final Parcelable.Creator<EveryDayPlanC> CREATOR = new Parcelable.Creator<EveryDayPlanC>() {
        @Override
        public EveryDayPlanC createFromParcel(Parcel source) {
            return new EveryDayPlanC(source);
        }

        @Override
        public EveryDayPlanC[] newArray(int size) {
            return new EveryDayPlanC[size];
        }
    };

    /**
     * Groups non-empty service picture paths by service type: 1 goes to eat, 2 to live and 3 to
     * transportation, and any other type is ignored. Each group is joined with trailing commas and
     * split back into an array. For example, types 1, 1 and 3 with paths x, y and z give eat [x,
     * y], transportation [z] and live [""].
     */
    public void setPic() {
        StringBuilder live = new StringBuilder();
        StringBuilder eat = new StringBuilder();
        StringBuilder trans = new StringBuilder();
        // planServicePicList must be non-null; a null list makes the for-each throw
        // NullPointerException.
        for (ServiceListEntity p : planServicePicList) {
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
        // Trailing empty strings are dropped by split, so "x,y," yields two entries, while an
        // empty builder yields a single empty string.
        eatPic = eat.toString().split(",");
        livePic = live.toString().split(",");
        transportationPic = trans.toString().split(",");
    }
}
