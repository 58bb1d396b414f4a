/*
 * Holds one price breakdown for an order: headcount, base price, an extra charge, a preferential
 * amount, a service amount and the total. Each value is stored and returned as given, and
 * totalPrice is never computed from the other fields here.
 */
package com.renrebex.grandroutes.bean;

public class OrderPriceB {

    /**
     * extraCharge and preferential are int while price, serviceAmount and totalPrice are double,
     * so summing them mixes whole and fractional values.
     */
    private int extraCharge;
    private int numberPeople;
    private int preferential;
    private double price;
    private double serviceAmount;
    private double totalPrice;

    public void setExtraCharge(int extraCharge) {
        this.extraCharge = extraCharge;
    }

    public void setNumberPeople(int numberPeople) {
        this.numberPeople = numberPeople;
    }

    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getExtraCharge() {
        return extraCharge;
    }

    public int getNumberPeople() {
        return numberPeople;
    }

    public int getPreferential() {
        return preferential;
    }

    public double getPrice() {
        return price;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
