// Stand-in for AMap's MarkerOptions: the settings a marker is made from.
package com.amap.api.maps.model;

public final class MarkerOptions {

    boolean draggable;
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
