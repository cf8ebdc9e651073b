package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.ServedAd;
import com.bytedance.sdk.openadsdk.m.dff;

import java.util.Map;

/**
 * Stand-in for the ad SDK's reward video: a show plays it through (shown, completed, reward
 * verified with the request's reward amount and name, closed) and keeps the scene it was shown
 * in, as the SDK reports it with the show.
 */
public class ai extends ServedAd {

    public interface a_2 {
        /** Shown. */
        void a();

        /** Download bar clicked. */
        void b();

        /** Closed. */
        void c();

        /** Completed. */
        void d();

        /** Error. */
        void e();

        /** Reward verified. */
        void a(boolean rewardVerify, int rewardAmount, String rewardName);

        /** Skipped. */
        void f();
    }

    /** The scene of the last show. */
    public dff scene;
    private a_2 listener;

    public ai(Context context, com.bytedance.sdk.openadsdk.a_2 request, int index) {
        super(context, request, index);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public int a() {
        return DOWNLOAD;
    }

    public void a(Activity activity) {
        a(activity, dff.CUSTOMIZE_SCENES, null);
    }

    /**
     * This stub reports every event at once, reward included. The SDK reports them as the video
     * plays.
     */
    public void a(Activity activity, dff scene, String secondaryScene) {
        this.scene = scene;
        if (listener != null) {
            listener.a();
            listener.d();
            listener.a(true, request.rewardAmount, request.rewardName);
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
