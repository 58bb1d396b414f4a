// Stand-in for AMap's reverse geocoding (a web service): the address of the nearest place of amap/places.csv,
// delivered on the main thread with rCode 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {
        listener = l;
    }

    /**
     * The query's coordinate-system argument is ignored here, unlike AMap, which reads the
     * coordinates in the system it names.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        Tip nearest = Tip.nearest(point.getLatitude(), point.getLongitude());
        List<Tip> pois = new ArrayList<>();
        for (Tip place : Tip.places()) {
            if (Tip.distance(place, point.getLatitude(), point.getLongitude()) <= query.getRadius()) {
                pois.add(place);
            }
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest.getDistrict() + nearest.getName(), pois));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 0);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
