// Stand-in for AMap's geocoding result (only named by the app's listener).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
