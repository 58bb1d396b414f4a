/*
 * Holds the full record of one order: both parties' uids, the route, headcount and pricing parts,
 * coupon and preferential codes, and state codes. It also holds decline, penalty and refund
 * details. Each field has its own direct setter and getter with no validation. Nothing here
 * computes one field from another, so totalPrice and incomeAmount agree with price, discount,
 * premium and extraCharge only if whatever filled the bean made them agree. Eight fields are typed
 * Object, which lets them take any value including null but makes every reader check the runtime
 * type.
 */
package com.renrebex.grandroutes.bean;

public class OrderCrewDetailsB {

    /**
     * acceptedTime, declineTime, penaltyTime and refundTime are Object while ctime, startTime and
     * endTime are long, so the first group may be null or any type and the second reads 0 when
     * unset.
     */
    private Object acceptedTime;
    private int buyersUid;
    private String couponsCode;
    private long ctime;
    private String declineReason;
    private Object declineTime;
    /**
     * discount, extraCharge, preferential, premium and price are int and hold only whole values: a
     * setter taking 12.5 cannot exist for them, whereas totalPrice and incomeAmount are double.
     */
    private int discount;
    private long endTime;
    private int extraCharge;
    private int insuranceState;
    /**
     * Both evaluation markers are int and read 0 when unset, so 0 cannot be told apart from a
     * value that was never supplied.
     */
    private int isBuyersEvaluate;
    private int isProvidersEvaluate;
    private int numberPeople;
    private int orderId;
    private String orderNo;
    private int orderState;
    private int payState;
    /**
     * penaltyAmount, penaltyState and refundAmount are Object, so a getter may return null or, for
     * example, a Number or a String; cast only after an instanceof check.
     */
    private Object penaltyAmount;
    private Object penaltyState;
    private Object penaltyTime;
    private int preferential;
    private String preferentialCode;
    private int premium;
    private int price;
    private int providersUid;

    private Object refundAmount;
    private Object refundTime;
    private int routeId;
    /**
     * Object here but double in OrderPriceB, so the same quantity must be handled differently
     * depending on which bean carries it.
     */
    private Object serviceAmount;
    private long startTime;
    /**
     * A double, so sums can carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004; round before comparing or displaying.
     */
    private double totalPrice;
    private int tripState;
    private int withdrawalsState;

    /**
     * Stored only through setIncomeAmount and never derived from totalPrice or the other amounts
     * in this class.
     */
    private double incomeAmount;

    public void setAcceptedTime(Object acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public void setBuyersUid(int buyersUid) {
        this.buyersUid = buyersUid;
    }

    public void setCouponsCode(String couponsCode) {
        this.couponsCode = couponsCode;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDeclineReason(String declineReason) {
        this.declineReason = declineReason;
    }

    public void setDeclineTime(Object declineTime) {
        this.declineTime = declineTime;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraCharge(int extraCharge) {
        this.extraCharge = extraCharge;
    }

    public void setInsuranceState(int insuranceState) {
        this.insuranceState = insuranceState;
    }

    public void setIsBuyersEvaluate(int isBuyersEvaluate) {
        this.isBuyersEvaluate = isBuyersEvaluate;
    }

    public void setIsProvidersEvaluate(int isProvidersEvaluate) {
        this.isProvidersEvaluate = isProvidersEvaluate;
    }

    public void setNumberPeople(int numberPeople) {
        this.numberPeople = numberPeople;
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

    public void setPenaltyAmount(Object penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    public void setPenaltyState(Object penaltyState) {
        this.penaltyState = penaltyState;
    }

    public void setPenaltyTime(Object penaltyTime) {
        this.penaltyTime = penaltyTime;
    }

    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }

    public void setPreferentialCode(String preferentialCode) {
        this.preferentialCode = preferentialCode;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProvidersUid(int providersUid) {
        this.providersUid = providersUid;
    }

    public void setRefundAmount(Object refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundTime(Object refundTime) {
        this.refundTime = refundTime;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setServiceAmount(Object serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Object getAcceptedTime() {
        return acceptedTime;
    }

    public int getBuyersUid() {
        return buyersUid;
    }

    public String getCouponsCode() {
        return couponsCode;
    }

    public long getCtime() {
        return ctime;
    }

    public String getDeclineReason() {
        return declineReason;
    }

    public Object getDeclineTime() {
        return declineTime;
    }

    public int getDiscount() {
        return discount;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExtraCharge() {
        return extraCharge;
    }

    public int getInsuranceState() {
        return insuranceState;
    }

    public int getIsBuyersEvaluate() {
        return isBuyersEvaluate;
    }

    public int getIsProvidersEvaluate() {
        return isProvidersEvaluate;
    }

    public int getNumberPeople() {
        return numberPeople;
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

    public Object getPenaltyAmount() {
        return penaltyAmount;
    }

    public Object getPenaltyState() {
        return penaltyState;
    }

    public Object getPenaltyTime() {
        return penaltyTime;
    }

    public int getPreferential() {
        return preferential;
    }

    public String getPreferentialCode() {
        return preferentialCode;
    }

    public int getPremium() {
        return premium;
    }

    public int getPrice() {
        return price;
    }

    public int getProvidersUid() {
        return providersUid;
    }

    public Object getRefundAmount() {
        return refundAmount;
    }

    public Object getRefundTime() {
        return refundTime;
    }

    public int getRouteId() {
        return routeId;
    }

    public Object getServiceAmount() {
        return serviceAmount;
    }

    public long getStartTime() {
        return startTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTripState() {
        return tripState;
    }


    /**
     * Sits among the getters but only overwrites tripState; it does not touch orderState or any
     * other state code.
     */
    public void setTripState(int tripState) {
        this.tripState = tripState;
    }

    public int getWithdrawalsState() {
        return withdrawalsState;
    }

    public void setWithdrawalsState(int withdrawalsState) {
        this.withdrawalsState = withdrawalsState;
    }

    /**
     * Returns 0.0 when setIncomeAmount was never called.
     */
    public double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }
}
