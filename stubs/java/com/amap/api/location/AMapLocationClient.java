// Stand-in for AMap's location client (the device's position): startLocation delivers one fix on the main thread,
// taken from System properties amap.location.lat / amap.location.lng, with the address of the nearest place of
// amap/places.csv; when they are unset it delivers AMap's error 13 (no fix).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.help.Tip;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = new AMapLocation("lbs");
            String lat = System.getProperty("amap.location.lat");
            String lng = System.getProperty("amap.location.lng");
            if (lat == null || lng == null) {
                location.errorCode = 13;
                location.errorInfo = "定位失败，未获得位置信息";
            } else {
                location.setLatitude(Double.parseDouble(lat));
                location.setLongitude(Double.parseDouble(lng));
                location.setTime(System.currentTimeMillis());
                Tip place = Tip.nearest(location.getLatitude(), location.getLongitude());
                location.address = place.getDistrict() + place.getName();
            }
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
    }
}
