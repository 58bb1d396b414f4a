/*
 * Holds the app-wide mode flag and two helpers. One sends a single user field to the backend as
 * JSON on a new thread and returns at once, giving the caller no result; errors are only printed.
 * The other makes random upload keys.
 */
package com.renrebex.grandroutes.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 用户信息工具类
 */
public class UserInfoUtils {
    /**
     * false: crew (traveller) mode, true: captain (guide) mode.
     */
    public static boolean model;

    /**
     * Sends one profile field of user uid, as EditUserFragment.updataUserInfo does; the reply is
     * not read.
     */
    public static void updateUserInfo(final int uid, final String field, final String val) {
        // Network work runs off the calling thread, since Android forbids network calls on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                try {
                    body.put("uid", uid);
                    body.put("field", field);
                    body.put("val", val);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpURLConnection con = null;
                try {
                    URL url = new URL("http://api.travel-app.example:8080/13/V2/User/updataUserField");
                    con = (HttpURLConnection) url.openConnection();
                    // A PUT with a body such as {"uid":..,"field":..,"val":..}, with a 6 s limit
                    // each for connecting and for reading.
                    con.setRequestMethod("PUT");
                    con.setConnectTimeout(6000);
                    con.setReadTimeout(6000);
                    con.setRequestProperty("content-type", "application/json;charset=UTF-8");
                    con.setDoOutput(true);
                    con.getOutputStream().write(body.toString().getBytes("utf-8"));
                    // Reading the response code is what completes the request; the status itself
                    // is not checked.
                    con.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (con != null) {
                        // Runs after success or an IOException and frees the connection.
                        con.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * A new upload key, e.g. "1f0c...e2/.png".
     */
    public static String getQiNiuKey() {
        // The 32 hex digits of a random UUID without dashes, then "/.png", 37 characters in all.
        return UUID.randomUUID().toString().replace("-", "") + "/.png";
    }
}
