// Stand-in for AMap's AMapLocationClientOption: keeps the location mode.
package com.amap.api.location;

public class AMapLocationClientOption {

    private AMapLocationMode locationMode;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
