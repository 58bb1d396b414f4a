/*
 * Carries one order summary that names the provider, not the buyer: the provider's uid and
 * portrait, order id and number, route id and title, int state codes, long timestamps and a list
 * of route pictures. Each field has a direct setter and getter with no validation or derived
 * values. The nested PicListEntity stores one picture row per list element in the same way. State
 * codes and times are written independently, so their consistency depends entirely on whatever
 * filled the bean.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class OrderCrewB {

    /**
     * The three timestamps are long and read 0 when unset; startTime and endTime are not compared
     * or ordered here.
     */
    private long ctime;
    private int payState;
    private int orderId;
    private long endTime;
    private int tripState;
    private int orderState;
    private int withdrawalsState;
    private String orderNo;
    private int refundState;
    private long startTime;
    private String providersPortraitUri;
    /**
     * Reads 0 until setProvidersUid is called, so 0 may mean either an unset value or an explicit
     * one.
     */
    private int providersUid;
    private int routeId;
    private String routeTitle;
    /**
     * Null until setPicList runs; the getter hands back this same list reference, so caller-side
     * additions or removals alter this bean's contents.
     */
    private List<PicListEntity> picList;

    public void setCtime(long ctime) {
        this.ctime = ctime;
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

    public void setProvidersPortraitUri(String providersPortraitUri) {
        this.providersPortraitUri = providersPortraitUri;
    }

    public void setProvidersUid(int providersUid) {
        this.providersUid = providersUid;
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

    public String getProvidersPortraitUri() {
        return providersPortraitUri;
    }

    public int getProvidersUid() {
        return providersUid;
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
     * A distinct type from OrderCaptainB.PicListEntity despite identical fields, so the two lists
     * cannot be swapped without copying the elements.
     */
    public static class PicListEntity {

        private String picName;
        private String picDescrition;
        private String picPath;
        /**
         * Object-typed, unlike the outer long ctime; getCtime may return null or any runtime type,
         * so readers must inspect it before use.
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
