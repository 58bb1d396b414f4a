package com.renrebex.grandroutes;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Starts the API server replacement once and points the app's plain HTTP at it; waits for the app's callbacks. */
public class AppTestBase {

    private static ApiServer server;

    public static synchronized ApiServer startServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * Sends a request to the backend as the app sends it (through the proxy setting): a body starting with "{" goes as
     * JSON, any other as a form. Answers the parsed reply.
     */
    public static JsonObject api(String method, String path, String body) {
        startServer();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL("http://api.test.example:8080/13/V2/" + path).openConnection();
            con.setRequestMethod(method);
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream os = con.getOutputStream()) {
                    os.write(body.getBytes("UTF-8"));
                }
            }
            InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new Gson().fromJson(out.toString("UTF-8"), JsonObject.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The phone loses the network: plain HTTP goes to a closed port, a network error until startServer() points it back. */
    public static void offline() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Creates a user on the backend (as the sign-up page does) and answers the uid. */
    public static int register(String phone) {
        return api("POST", "User/register", "phone=" + phone).get("resultData").getAsInt();
    }

    /** What a finished login leaves behind: the uid stored and the user from User/{uid} held by MyApplication. */
    public static UserInfoB signIn(int uid) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "uid", uid);
        UserInfoB user = new Gson().fromJson(api("GET", "User/" + uid, null).get("resultData"), UserInfoB.class);
        app.setUserInfoB(user);
        return user;
    }

    /** A Getui pass-through message, broadcast as the push service delivers it to PushDemoReceiver. */
    public static void push(String topic, String msg, int orderId, int routeId) {
        JsonObject args = new JsonObject();
        args.addProperty("orderId", orderId);
        args.addProperty("routeId", routeId);
        JsonObject p = new JsonObject();
        p.addProperty("topic", topic);
        p.addProperty("msg", msg);
        p.add("args", args);
        Intent i = new Intent("com.igexin.sdk.action.grandroutes");
        i.putExtra("action", 10001);
        i.putExtra("payload", p.toString().getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        idle(100);
    }

    /** Runs the main looper until the condition holds (the HTTP work runs on other threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /** Runs the main looper for a while, for callbacks whose effect shows nothing to wait on. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
