// Stand-in for xUtils3's LogUtil: debug log lines.
package org.xutils.common.util;

import android.util.Log;

public final class LogUtil {

    public static void d(String msg) {
        Log.d("xUtils", msg);
    }
}
