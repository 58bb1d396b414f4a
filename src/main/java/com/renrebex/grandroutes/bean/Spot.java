package com.renrebex.grandroutes.bean;

import java.io.Serializable;

/**
 * One scenic spot of a Day: name, ticket price, description and video URL.
 */
public class Spot implements Serializable {
    private String name;
    private String price;
    private String depict;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
