// Stand-in for xUtils3's HttpManager: sends the request with HttpURLConnection in the background and
// calls the callback on the main thread.
package org.xutils.http;

import org.xutils.common.Callback;
import org.xutils.common.task.Task;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.GET, params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.POST, params, callback);
    }

    public <T> Callback.Cancelable request(final HttpMethod method, final RequestParams params, Callback.CommonCallback<T> callback) {
        return new Task<T>(callback) {
            @SuppressWarnings("unchecked")
            @Override
            protected T work() throws Throwable {
                // The response body is always a String cast to T, whereas xUtils3 converts it to
                // the callback's type, such as JSONObject or File; any other T fails with a
                // ClassCastException once the callback receives it.
                return (T) send(method, params);
            }
        }.start();
    }

    private static String send(HttpMethod method, RequestParams params) throws IOException {
        boolean hasBody = method == HttpMethod.POST || method == HttpMethod.PUT;
        boolean form = hasBody && params.bodyContent == null;
        String url = params.uri;
        if (!form && params.params.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + params.params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method.name());
        if (hasBody) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", form ? "application/x-www-form-urlencoded" : params.bodyContentType);
            OutputStream out = conn.getOutputStream();
            out.write((form ? params.params.toString() : params.bodyContent).getBytes("UTF-8"));
            out.close();
        }
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        String body = in == null ? "" : new String(Task.readAll(in), "UTF-8");
        if (code < 200 || code > 299) {
            throw new IOException("HTTP " + code + ": " + body);
        }
        return body;
    }
}
