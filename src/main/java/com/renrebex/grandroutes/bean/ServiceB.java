/*
 * Holds one service entry of five values, with plain setters and getters and no checks. It
 * implements Serializable, so default Java serialization writes all five fields. SearchResultB
 * keeps a list of these.
 */
package com.renrebex.grandroutes.bean;

import java.io.Serializable;

public class ServiceB implements Serializable{

	private String categoryId;
	private String categoryName;
	private String icon;
	/**
	 * categoryId is kept as a String even though routeId is an int; no conversion is done between
	 * them.
	 */
	private int routeId;
	private String serviceType;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getIcon() {
		return icon;
	}

	public int getRouteId() {
		return routeId;
	}

	public String getServiceType() {
		return serviceType;
	}
}
