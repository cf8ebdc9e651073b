/*
 * Shows a short toast on ContextHolder's context, so ContextHolder.init must have run before the
 * first call.
 */
package com.norvarel.framework.ui.toast;

import android.widget.Toast;

import com.norvarel.framework.core.common.ContextHolder;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(ContextHolder.get(), msg, Toast.LENGTH_SHORT).show();
    }
}
