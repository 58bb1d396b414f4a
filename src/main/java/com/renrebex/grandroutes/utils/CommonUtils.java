/*
 * Static helpers used across the app: string, network and storage checks, activity launch,
 * dp-to-px and screen size from the resources' display metrics, email matching, and formatting and
 * parsing of millisecond times. No state is kept between calls.
 */
package com.renrebex.grandroutes.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * True for null and for "", but false for text of spaces only such as " ".
     */
    public static boolean StringIsEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, so the null check has to come before asking
        // whether it is connected.
        return info != null && info.isConnected();
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * dp to px, rounded: 104dp at density 3 gives 312px.
     */
    public static int pxFromDp(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static Point screenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isEmail(String s) {
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * Date of a millisecond time, e.g. 2025-03-07.
     */
    public static String getTime(long time) {
        // A new SimpleDateFormat on each call, since that class is not safe to share between
        // threads; the date uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * Date and time of a millisecond time, e.g. 2025-03-07 14:05.
     */
    public static String getTime2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Milliseconds of a "y-M-d" date such as 2025-3-7; 0 when the text is no date.
     */
    public static long getStringToDate(String s) {
        try {
            // parse accepts fewer digits for month and day, so "2025-3-7" and "2025-03-07" give
            // the same value.
            return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
