package com.norvarel.framework.core.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityUtil {

    /**
     * True while the activity can still show windows: neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17; below that, only isFinishing decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
