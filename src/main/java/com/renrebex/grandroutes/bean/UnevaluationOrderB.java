/*
 * Carries an order id, a route id and a route title, and implements Parcelable so it can be
 * written to and rebuilt from an Android Parcel.
 */
package com.renrebex.grandroutes.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnevaluationOrderB implements Parcelable {

	private int orderId;
	private int routeId;
	private String routeTitle;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	public void setRouteTitle(String routeTitle) {
		this.routeTitle = routeTitle;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getRouteId() {
		return routeId;
	}

	public String getRouteTitle() {
		return routeTitle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.orderId);
		dest.writeInt(this.routeId);
		dest.writeString(this.routeTitle);
	}

	public UnevaluationOrderB() {
	}

	protected UnevaluationOrderB(Parcel in) {
		this.orderId = in.readInt();
		this.routeId = in.readInt();
		this.routeTitle = in.readString();
	}

	/**
	 * Android uses this public static CREATOR field to rebuild instances; newArray returns an
	 * array of nulls of the given size.
	 */
	public static final Parcelable.Creator<UnevaluationOrderB> CREATOR = new Parcelable.Creator<UnevaluationOrderB>() {
		@Override
		public UnevaluationOrderB createFromParcel(Parcel source) {
			return new UnevaluationOrderB(source);
		}

		@Override
		public UnevaluationOrderB[] newArray(int size) {
			return new UnevaluationOrderB[size];
		}
	};
}
