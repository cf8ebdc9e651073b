package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.ServedAd;

import java.util.Map;

/**
 * Stand-in for the ad SDK's interstitial ad: a(Activity) shows its view in a dialog, whose close
 * mark dismisses it.
 */
public class af extends ServedAd {

    public interface a {
        /** Clicked. */
        void a();

        /** Shown. */
        void b();

        /** Dismissed. */
        void c();
    }

    private a listener;
    private Dialog dialog;

    public af(Context context, com.bytedance.sdk.openadsdk.a_2 request, int index) {
        super(context, request, index);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public int a() {
        return DOWNLOAD;
    }

    public void a(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.c();
                }
            }
        });
        dialog.show();
    }

    public Map<String, Object> b() {
        return extra;
    }

    @Override
    protected void clicked(View v) {
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    protected void shown() {
        if (listener != null) {
            listener.b();
        }
    }

    @Override
    protected void disliked() {
        dialog.dismiss();
    }
}
