// Stand-in for xUtils3's ImageManager: downloads (http) or reads (file path) an image in the background,
// decodes it, keeps it in a small memory cache and sets it on the view on the main thread.
package org.xutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.common.task.Task;
import org.xutils.x;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageManager {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    // The URL last bound to each view (main thread only): an older result must not overwrite a newer bind.
    private final Map<ImageView, String> bound = new WeakHashMap<>();

    public void bind(ImageView view, String url) {
        bind(view, url, new ImageOptions.Builder().build());
    }

    public void bind(final ImageView view, final String url, final ImageOptions options) {
        bound.put(view, url);
        // Only this in-memory cache exists here, whereas xUtils3 also keeps downloaded images in a
        // disk cache, so a new process downloads every picture again.
        Bitmap cached = cache.get(url);
        if (cached != null) {
            show(view, cached, options);
            return;
        }
        if (options.getLoadingDrawableId() != 0) {
            view.setImageResource(options.getLoadingDrawableId());
        }
        new Task<Bitmap>(new Callback.CommonCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                if (url.equals(bound.get(view))) {
                    show(view, result, options);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (url.equals(bound.get(view)) && options.getFailureDrawableId() != 0) {
                    view.setImageResource(options.getFailureDrawableId());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        }) {
            @Override
            protected Bitmap work() throws Throwable {
                return load(url);
            }
        }.start();
    }

    public Callback.Cancelable loadDrawable(final String url, final ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        return new Task<Drawable>(callback) {
            @Override
            protected Drawable work() throws Throwable {
                Bitmap bitmap = load(url);
                return new BitmapDrawable(x.app().getResources(), options.isCircular() ? circle(bitmap) : bitmap);
            }
        }.start();
    }

    private void show(ImageView view, Bitmap bitmap, ImageOptions options) {
        if (options.getImageScaleType() != null) {
            view.setScaleType(options.getImageScaleType());
        }
        view.setImageBitmap(options.isCircular() ? circle(bitmap) : bitmap);
    }

    private Bitmap load(String url) throws IOException {
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        byte[] data;
        if (url.startsWith("http")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
            }
            data = Task.readAll(conn.getInputStream());
        } else {
            data = Task.readAll(new FileInputStream(url));
        }
        // Large pictures are sampled down to at most 1024 px on the long side.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        opts.inSampleSize = 1;
        // Only the fixed 1024 px cap limits decoding and the view's size is ignored, unlike
        // xUtils3, which samples down to the view or to the size set in its options.
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 1024) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) {
            throw new IOException("not an image: " + url);
        }
        cache.put(url, bitmap);
        return bitmap;
    }

    private static Bitmap circle(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
