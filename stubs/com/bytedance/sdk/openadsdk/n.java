package com.bytedance.sdk.openadsdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * Stand-in for the ad SDK's dislike of one ad: a() shows the app's own dialog when it gave one
 * (a custom dialog x gets the names of the ad's reasons and the callback), otherwise a list of
 * those names whose pick (or cancel) goes to the callback.
 */
public class n {

    public interface a {
        void a(int position, String value);

        void a();
    }

    /** The callback of a banner's dislike. */
    public interface a_2 extends a {
    }

    private final Context context;
    private final List<d> reasons;
    private final Dialog dialog;
    private a callback;

    public n(Context context, List<d> reasons, Dialog dialog) {
        this.context = context;
        this.reasons = reasons;
        this.dialog = dialog;
    }

    public void a(a callback) {
        this.callback = callback;
    }

    public void a() {
        final String[] names = new String[reasons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = reasons.get(i).b();
        }
        if (dialog != null) {
            if (dialog instanceof x) {
                ((x) dialog).a(names, callback);
            }
            dialog.show();
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.a(which, names[which]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (callback != null) {
                            callback.a();
                        }
                    }
                })
                .show();
    }
}
