/*
 * Carries one order summary: the order id and number, route id and title, the buyer's uid and
 * portrait, several int state codes, three long timestamps and a list of route pictures. Every
 * field is private with a direct setter and getter and no checks, and nested PicListEntity objects
 * hold each picture row the same way. Nothing keeps the fields consistent with each other:
 * orderState, payState, refundState, tripState and withdrawalsState can each be set independently.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class OrderCaptainB {

    /**
     * ctime, startTime and endTime are long, so an unset one reads as 0; nothing here checks that
     * startTime is at or before endTime.
     */
    private long ctime;
    private int withdrawalsState;
    private int payState;
    /**
     * An int that reads 0 until setBuyersUid runs.
     */
    private int buyersUid;
    private int orderId;
    private long endTime;
    private long startTime;
    private int tripState;
    private String orderNo;
    private int refundState;
    private String buyersPortraitUri;
    private int routeId;
    private int orderState;
    private String routeTitle;
    /**
     * Null until setPicList is called; getPicList returns this same reference, so a caller that
     * changes the list changes what the bean holds.
     */
    private List<PicListEntity> picList;

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setBuyersPortraitUri(String buyersPortraitUri) {
        this.buyersPortraitUri = buyersPortraitUri;
    }

    public void setBuyersUid(int buyersUid) {
        this.buyersUid = buyersUid;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTripState(int tripState) {
        this.tripState = tripState;
    }

    public void setWithdrawalsState(int withdrawalsState) {
        this.withdrawalsState = withdrawalsState;
    }

    public void setPicList(List<PicListEntity> picList) {
        this.picList = picList;
    }

    public String getBuyersPortraitUri() {
        return buyersPortraitUri;
    }

    public int getBuyersUid() {
        return buyersUid;
    }

    public long getCtime() {
        return ctime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderState() {
        return orderState;
    }

    public int getPayState() {
        return payState;
    }

    public int getRefundState() {
        return refundState;
    }

    public int getRouteId() {
        return routeId;
    }

    public String getRouteTitle() {
        return routeTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTripState() {
        return tripState;
    }

    public int getWithdrawalsState() {
        return withdrawalsState;
    }

    public List<PicListEntity> getPicList() {
        return picList;
    }

    /**
     * A picture row. It is a separate type from OrderCrewB.PicListEntity even though both declare
     * the same five fields, so a list of one cannot be assigned to the other class's picList.
     */
    public static class PicListEntity {

        private String picName;
        private String picDescrition;
        private String picPath;
        /**
         * Typed Object, so getCtime returns whatever was stored, possibly null; callers must check
         * its runtime type before treating it as a number or text, unlike the outer long ctime.
         */
        private Object ctime;
        private int routeId;

        public void setCtime(Object ctime) {
            this.ctime = ctime;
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

        public void setRouteId(int routeId) {
            this.routeId = routeId;
        }

        public Object getCtime() {
            return ctime;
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

        public int getRouteId() {
            return routeId;
        }
    }
}
