// Stand-in for AMap's POI search (only named as field types by the app).
package com.amap.api.services.poisearch;

public class PoiSearch {

    public static class Query {
    }
}
