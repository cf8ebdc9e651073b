package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's custom dislike dialog: its content is the layout a(), laid out with
 * c() when not null; b() names the lists of reasons in it.
 */
public abstract class x extends Dialog {

    public x(Context context) {
        super(context);
    }

    public abstract int a();

    public abstract int[] b();

    public abstract ViewGroup.LayoutParams c();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = c();
        if (params == null) {
            setContentView(a());
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(a(), null), params);
        }
    }
}
