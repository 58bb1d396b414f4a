// Stand-in for xUtils3's x: the running Application, the HTTP client and the image loader.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;

public final class x {
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    // Nothing calls an init, so the Application is looked up each time from the current ActivityThread.
    public static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }
}
