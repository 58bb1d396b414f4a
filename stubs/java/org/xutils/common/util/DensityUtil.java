// Stand-in for xUtils3's DensityUtil: dp to px and screen size of the running app's display.
package org.xutils.common.util;

import org.xutils.x;

public final class DensityUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * x.app().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return x.app().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return x.app().getResources().getDisplayMetrics().heightPixels;
    }
}
