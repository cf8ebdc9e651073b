package com.norvarel.qukan.pop;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.WindowManager;

import com.norvarel.framework.core.utils.ActivityUtil;

/**
 * Shows the app's pop-up dialogs over an activity, only while that activity can hold a window.
 */
public class DialogManager {

    private static final String TAG = "DialogManager";

    public static void show(Activity activity, Dialog dialog) {
        // A dialog already showing is left alone.
        if (dialog == null || dialog.isShowing() || !ActivityUtil.isActivityAlive(activity)) {
            return;
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "show: window gone", e);
        }
    }
}
