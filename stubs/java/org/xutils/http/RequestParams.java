// Stand-in for xUtils3's RequestParams: the URL, name/value parameters and a raw body with its content type.
package org.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
    final String uri;
    final StringBuilder params = new StringBuilder();
    String bodyContent;
    String bodyContentType;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    // Null values are left out; the pairs become the query (GET/DELETE) or the form body (POST/PUT).
    public void addParameter(String name, Object value) {
        if (value == null) {
            return;
        }
        try {
            params.append(params.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // A single body parameter with a content type is sent as the whole raw body; its name is not sent.
    public void addBodyParameter(String name, String value, String contentType) {
        bodyContent = value;
        bodyContentType = contentType;
    }
}
