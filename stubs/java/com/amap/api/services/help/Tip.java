// Stand-in for AMap's input tip: a named place. Also holds the place list (amap/places.csv on the class path:
// name,district,latitude,longitude) that stands in for AMap's search service.
package com.amap.api.services.help;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Tip {

    private static List<Tip> places;
    private final String name;
    private final String district;
    private final LatLonPoint point;

    private Tip(String name, String district, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    /**
     * Not part of AMap's Tip. The list is read from the class path on the first call and shared by
     * every call after that.
     */
    public static synchronized List<Tip> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Tip.class.getClassLoader().getResourceAsStream("amap/places.csv"), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.split(",");
                    places.add(new Tip(f[0], f[1], new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]))));
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return places;
    }

    public static float distance(Tip place, double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, place.point.getLatitude(), place.point.getLongitude(), result);
        return result[0];
    }

    public static Tip nearest(double latitude, double longitude) {
        Tip best = null;
        for (Tip place : places()) {
            if (best == null || distance(place, latitude, longitude) < distance(best, latitude, longitude)) {
                best = place;
            }
        }
        return best;
    }
}
