// Stand-in for Qiniu's ResponseInfo: the status of an upload (200 = stored).
package com.qiniu.android.http;

public class ResponseInfo {
    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
