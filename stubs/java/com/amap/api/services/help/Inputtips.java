// Stand-in for AMap's input tips (a web service): the places of amap/places.csv whose name contains the keyword,
// delivered on the main thread with rCode 0.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.length() == 0) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        final List<Tip> tips = new ArrayList<>();
        for (Tip place : Tip.places()) {
            if (place.getName().contains(keyword)) {
                tips.add(place);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 0);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
