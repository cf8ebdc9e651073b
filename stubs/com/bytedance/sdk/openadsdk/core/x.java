package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ae;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.d;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's native ad, which serves as its native, feed and draw feed ad: a
 * 15-second video ad whose image has the request's accepted image size. The app draws it and
 * registers its views: a click reports clicked and starts the download; the container on a
 * window reports shown. Its video view plays through once it is on a window.
 */
public class x extends ServedAd implements z, ag {

    private static final double DURATION = 15;

    private aa.a_2 videoListener;
    private z.a_2 drawListener;
    private View videoView;

    /** An ad of no request, made with the context the SDK was started with. */
    public x() {
        this(m.a(), new com.bytedance.sdk.openadsdk.a_2(), 0);
    }

    public x(Context context, com.bytedance.sdk.openadsdk.a_2 request, int index) {
        super(context, request, index);
    }

    private ae image() {
        return new ae(request.imageWidth, request.imageHeight, "https://ads.example/" + request.codeId + "/" + position + ".jpg");
    }

    @Override
    public double a() {
        return DURATION;
    }

    @Override
    public ae b() {
        return image();
    }

    @Override
    public Bitmap c() {
        return Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
    }

    @Override
    public String d() {
        return title;
    }

    @Override
    public String e() {
        return "An app of " + request.codeId;
    }

    @Override
    public String f() {
        return "Download";
    }

    @Override
    public int g() {
        return 4;
    }

    @Override
    public int h() {
        return 100;
    }

    @Override
    public int i() {
        return (int) AppDownload.TOTAL;
    }

    @Override
    public String j() {
        return request.codeId;
    }

    @Override
    public ae k() {
        return new ae(100, 100, "https://ads.example/" + request.codeId + "/icon.png");
    }

    @Override
    public List<ae> l() {
        return Collections.singletonList(image());
    }

    @Override
    public int m() {
        return DOWNLOAD;
    }

    /** Video mode. */
    @Override
    public int n() {
        return 5;
    }

    @Override
    public List<d> o() {
        return reasons;
    }

    @Override
    public AppDownload p() {
        return download;
    }

    @Override
    public View q() {
        if (videoView == null) {
            videoView = new FrameLayout(context);
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawListener != null) {
                        drawListener.b();
                    }
                }
            });
            whenShown(videoView, new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }
        return videoView;
    }

    private void play() {
        if (videoListener != null) {
            long duration = (long) (DURATION * 1000);
            videoListener.a(this);
            videoListener.b(this);
            videoListener.a(duration, duration);
            videoListener.e(this);
        }
    }

    @Override
    public Map<String, Object> r() {
        return extra;
    }

    @Override
    public n a(Activity activity) {
        return new n(activity, reasons, null);
    }

    @Override
    public n a(Dialog dialog) {
        return new n(dialog.getContext(), reasons, dialog);
    }

    @Override
    public void a(ViewGroup container, View clickView, ag.a_2 listener) {
        a(container, Collections.singletonList(clickView), null, null, listener);
    }

    @Override
    public void a(ViewGroup container, List<View> clickViews, List<View> creativeViews, ag.a_2 listener) {
        a(container, clickViews, creativeViews, null, listener);
    }

    @Override
    public void a(ViewGroup container, List<View> clickViews, List<View> creativeViews, View creativeView, final ag.a_2 listener) {
        for (View view : clickViews) {
            view.setOnClickListener(click(listener, false));
        }
        List<View> creatives = new ArrayList<>();
        if (creativeViews != null) {
            creatives.addAll(creativeViews);
        }
        if (creativeView != null) {
            creatives.add(creativeView);
        }
        for (View view : creatives) {
            view.setOnClickListener(click(listener, true));
        }
        whenShown(container, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(x.this);
                }
            }
        });
    }

    private View.OnClickListener click(final ag.a_2 listener, final boolean creative) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (creative) {
                        listener.b(v, x.this);
                    } else {
                        listener.a(v, x.this);
                    }
                }
                download.start();
            }
        };
    }

    /** The download needs no activity here: it runs without asking. */
    @Override
    public void b(Activity activity) {
    }

    @Override
    public void a(aa.a_2 listener) {
        videoListener = listener;
    }

    /** The video plays through untouched, so there is nothing to interrupt. */
    @Override
    public void a(boolean canInterrupt) {
    }

    /** The video is never paused, so its pause icon is never drawn. */
    @Override
    public void a(Bitmap icon, int size) {
    }

    @Override
    public void a(z.a_2 listener) {
        drawListener = listener;
    }
}
