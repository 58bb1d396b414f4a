package com.renrebex.grandroutes.bean;

import java.io.Serializable;

/**
 * One service picture entry of a day plan (serviceType 1 eat, 2 live, 3 transport). action is
 * "add", "update", "del" or null (unchanged) and is sent only when a route is edited.
 */
public class ServiceListEntity implements Serializable {
    private int categoryId;
    private int serviceType;
    private String picPath;
    private String picDescrition;
    private String action;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicDescrition() {
        return picDescrition;
    }

    public void setPicDescrition(String picDescrition) {
        this.picDescrition = picDescrition;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
