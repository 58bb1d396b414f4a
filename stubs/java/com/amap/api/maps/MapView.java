// Stand-in for the AMap MapView: draws nothing; keeps the map state (AMap). A tap / long press on the view
// reaches the map listeners at the camera centre.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;

public class MapView extends View {

    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLongClickable(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera")) {
            double[] c = savedInstanceState.getDoubleArray("amap.camera");
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(c[0], c[1]), (float) c[2]));
        }
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map.target != null) {
            outState.putDoubleArray("amap.camera", new double[]{map.target.latitude, map.target.longitude, map.zoom});
        }
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    /**
     * A tap reports the camera centre to the click listener rather than the tapped point, as
     * AMap's MapView does.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (map.mapClickListener != null && map.target != null) {
            map.mapClickListener.onMapClick(map.target);
        }
        return true;
    }

    @Override
    public boolean performLongClick() {
        super.performLongClick();
        if (map.mapLongClickListener != null && map.target != null) {
            map.mapLongClickListener.onMapLongClick(map.target);
        }
        return true;
    }
}
