// Stand-in for the Xiaomi store update check: no store here, so there is never an update.
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void update(Context context) {
    }
}
