// Stand-in for AMap's MyLocationStyle: keeps the style of the my-location dot.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int argb) {
        strokeColor = argb;
        return this;
    }

    public MyLocationStyle radiusFillColor(int argb) {
        radiusFillColor = argb;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
