package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.ServedAd;

import java.util.Map;

/**
 * Stand-in for the ad SDK's splash ad: a view the SDK draws whose close mark skips it; shown,
 * it counts down three seconds to its time over.
 */
public class ak extends ServedAd {

    public interface a {
        /** Clicked. */
        void a(View view, int type);

        /** Shown. */
        void b(View view, int type);

        /** Skipped. */
        void a();

        /** Time over. */
        void b();
    }

    private static final long COUNTDOWN_MILLIS = 3000;

    private final View view;
    private a listener;
    private boolean skipped;

    public ak(Context context, com.bytedance.sdk.openadsdk.a_2 request, int index) {
        super(context, request, index);
        view = view();
    }

    public View a() {
        return view;
    }

    public int b() {
        return DOWNLOAD;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public Map<String, Object> c() {
        return extra;
    }

    @Override
    protected void clicked(View v) {
        if (listener != null) {
            listener.a(v, DOWNLOAD);
        }
    }

    @Override
    protected void shown() {
        if (listener != null) {
            listener.b(view, DOWNLOAD);
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!skipped && listener != null) {
                    listener.b();
                }
            }
        }, COUNTDOWN_MILLIS);
    }

    @Override
    protected void disliked() {
        skipped = true;
        if (listener != null) {
            listener.a();
        }
    }
}
