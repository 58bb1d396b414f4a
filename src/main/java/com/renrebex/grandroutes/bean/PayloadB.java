/*
 * Represents a message with a topic, text and an argument object naming an order and a route. Both
 * the outer message and its arguments implement Parcelable, so they can travel inside Android
 * Intents or Bundles. Each writeToParcel writes its fields in a fixed order, and the matching
 * protected Parcel constructor reads them back in that same order. The static CREATOR fields call
 * those constructors when the framework rebuilds an object.
 */
package com.renrebex.grandroutes.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayloadB implements Parcelable{
    /**
     * May stay null if setArgs is never called; writeToParcel and the Parcel constructor both
     * handle a null entry.
     */
    private ArgsEntity args;

    private String msg;

    private String topic;

    public void setArgs(ArgsEntity args) {
        this.args = args;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public ArgsEntity getArgs() {
        return args;
    }

    public String getMsg() {
        return msg;
    }

    public String getTopic() {
        return topic;
    }

    public static class ArgsEntity implements Parcelable {
        private int orderId;

        private int routeId;

        public ArgsEntity() {
        }

        /**
         * Reads orderId then routeId, the order writeToParcel writes them: orderId 5 and routeId 9
         * go out as 5, 9 and come back the same, but swapping these two reads would give orderId
         * 9.
         */
        protected ArgsEntity(Parcel in) {
            orderId = in.readInt();
            routeId = in.readInt();
        }

        /**
         * Parcelable needs this public static CREATOR; Android calls createFromParcel to rebuild
         * an entry and newArray to allocate typed arrays.
         */
        public static final Creator<ArgsEntity> CREATOR = new Creator<ArgsEntity>() {
            @Override
            public ArgsEntity createFromParcel(Parcel in) {
                return new ArgsEntity(in);
            }

            @Override
            public ArgsEntity[] newArray(int size) {
                return new ArgsEntity[size];
            }
        };

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setRouteId(int routeId) {
            this.routeId = routeId;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getRouteId() {
            return routeId;
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(orderId);
            dest.writeInt(routeId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // args goes first, tagged with its class name, so the constructor must read it first with
        // readParcelable before the two strings; a null args is written as a null entry and read
        // back as null.
        dest.writeParcelable(args, flags);
        dest.writeString(msg);
        dest.writeString(topic);
    }

    public PayloadB() {
    }

    protected PayloadB(Parcel in) {

        // Passing ArgsEntity's class loader lets the parcel resolve the nested class when it
        // rebuilds args.
        args = in.readParcelable(ArgsEntity.class.getClassLoader());
        msg = in.readString();
        topic = in.readString();
    }

    public static final Creator<PayloadB> CREATOR = new Creator<PayloadB>() {
        @Override
        public PayloadB createFromParcel(Parcel in) {
            return new PayloadB(in);
        }

        @Override
        public PayloadB[] newArray(int size) {
            return new PayloadB[size];
        }
    };
}
