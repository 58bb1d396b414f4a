/*
 * Plain data holder for one search result: scalar values plus two lists, one of the nested
 * PlanScenicSpotsListEntity type and one of ServiceB. There is no logic. Each setter stores its
 * argument unchanged and each getter returns it, so lists are kept by reference and are null until
 * set. The nested class is static, so its instances are made and filled without any SearchResultB
 * instance.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class SearchResultB {

	/**
	 * Kept as a single String; no splitting or parsing happens here.
	 */
	private String categorys;
	private int goodCount;
	private int hasGood;
	/**
	 * Stored as an int, while totalDistance below is a String; neither is converted or checked, so
	 * zero or negative values pass through.
	 */
	private int price;
	private int routeId;
	private int routeState;
	private String title;
	private String totalDistance;
	/**
	 * The setter keeps the caller's list object itself, so later changes to that list, made
	 * directly or through the getter, show up here.
	 */
	private List<PlanScenicSpotsListEntity> planScenicSpotsList;
	private List<ServiceB> serviceList;

	public void setCategorys(String categorys) {
		this.categorys = categorys;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public void setHasGood(int hasGood) {
		this.hasGood = hasGood;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	public void setRouteState(int routeState) {
		this.routeState = routeState;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalDistance(String totalDistance) {
		this.totalDistance = totalDistance;
	}

	public void setPlanScenicSpotsList(List<PlanScenicSpotsListEntity> planScenicSpotsList) {
		this.planScenicSpotsList = planScenicSpotsList;
	}

	public void setServiceList(List<ServiceB> serviceList) {
		this.serviceList = serviceList;
	}

	public String getCategorys() {
		return categorys;
	}

	public int getGoodCount() {
		return goodCount;
	}

	public int getHasGood() {
		return hasGood;
	}

	public int getPrice() {
		return price;
	}

	public int getRouteId() {
		return routeId;
	}

	public int getRouteState() {
		return routeState;
	}

	public String getTitle() {
		return title;
	}

	public String getTotalDistance() {
		return totalDistance;
	}

	public List<PlanScenicSpotsListEntity> getPlanScenicSpotsList() {
		return planScenicSpotsList;
	}

	public List<ServiceB> getServiceList() {
		return serviceList;
	}

	/**
	 * Static nested holder for one element of planScenicSpotsList. Its routeId is separate from
	 * the outer routeId, and nothing here keeps the two equal.
	 */
	public static class PlanScenicSpotsListEntity {

		/**
		 * startTime and endTime are plain Strings; no format is enforced and they are never
		 * compared.
		 */
		private String endTime;
		private int id;
		private int routeId;
		private String scenicENName;
		private int scenicId;
		private String scenicZHName;
		private String scenicintroduction;
		private String startTime;

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setRouteId(int routeId) {
			this.routeId = routeId;
		}

		public void setScenicENName(String scenicENName) {
			this.scenicENName = scenicENName;
		}

		public void setScenicId(int scenicId) {
			this.scenicId = scenicId;
		}

		public void setScenicZHName(String scenicZHName) {
			this.scenicZHName = scenicZHName;
		}

		public void setScenicintroduction(String scenicintroduction) {
			this.scenicintroduction = scenicintroduction;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public int getId() {
			return id;
		}

		public int getRouteId() {
			return routeId;
		}

		public String getScenicENName() {
			return scenicENName;
		}

		public int getScenicId() {
			return scenicId;
		}

		public String getScenicZHName() {
			return scenicZHName;
		}

		public String getScenicintroduction() {
			return scenicintroduction;
		}

		public String getStartTime() {
			return startTime;
		}
	}
}
