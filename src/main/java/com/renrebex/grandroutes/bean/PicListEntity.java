/*
 * Holds one picture's metadata as a mutable bean with only the default constructor, so every field
 * stays null or 0 until its setter runs and each getter returns exactly what was last set.
 */
package com.renrebex.grandroutes.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives the version from the class
 * shape; adding, removing or retyping a field makes earlier serialized instances fail to read
 * back.
 */
public class PicListEntity implements Serializable{
    private String picName;
    private int picSize;
    private String picPath;
    private String picDescrition;
    private String ctime;
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPicSize(int picSize) {
        this.picSize = picSize;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPicDescrition(String picDescrition) {
        this.picDescrition = picDescrition;
    }

    public String getPicName() {
        return picName;
    }

    public int getPicSize() {
        return picSize;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getPicDescrition() {
        return picDescrition;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
