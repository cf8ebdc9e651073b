package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.ServedAd;
import com.bytedance.sdk.openadsdk.m.dff;

import java.util.Map;

/**
 * Stand-in for the ad SDK's full-screen video: a show plays it through (shown, completed, closed)
 * and keeps the scene it was shown in, as the SDK reports it with the show.
 */
public class ab extends ServedAd {

    public interface a {
        /** Shown. */
        void a();

        /** Download bar clicked. */
        void b();

        /** Closed. */
        void c();

        /** Completed. */
        void d();

        /** Skipped. */
        void e();
    }

    /** The scene of the last show. */
    public dff scene;
    private a listener;

    public ab(Context context, com.bytedance.sdk.openadsdk.a_2 request, int index) {
        super(context, request, index);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public int a() {
        return DOWNLOAD;
    }

    public void a(Activity activity) {
        a(activity, dff.CUSTOMIZE_SCENES, null);
    }

    /**
     * This stub reports all three events at once, inside the call. The SDK reports them as the
     * video plays.
     */
    public void a(Activity activity, dff scene, String secondaryScene) {
        this.scene = scene;
        if (listener != null) {
            listener.a();
            listener.d();
            listener.c();
        }
    }

    /** The video plays without a drawn download bar. */
    public void a(boolean show) {
    }

    public Map<String, Object> b() {
        return extra;
    }
}
