/*
 * Launches QRuntimeWebActivity with a request's url and a title-bar flag as extras.
 */
package com.norvarel.qu.open.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.api.model.ApiRequest;
import com.norvarel.qu.open.single.activity.QRuntimeWebActivity;

public class AppUtils {

    /**
     * Opens the options' url in a runtime page (system WebView) with a title bar.
     */
    public static void openActivity(Context context, ApiRequest.WebViewOptions options) {
        Intent intent = new Intent(context, QRuntimeWebActivity.class);
        intent.putExtra(Const.WEBVIEW_URL, options.url);
        // The flag is a String extra holding "true", not a boolean.
        intent.putExtra(Const.SHOW_BAR, "true");
        // Starting an activity from a non-activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
