package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.ServedAd;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's express ad: an image ad whose view the SDK draws. e() renders it:
 * success at the request's express size (a height of 0 follows the accepted image's shape), or
 * a failure without an express width. The view's close mark shows the dislike; a(Activity) shows
 * the view as an interstitial, whose dismiss an ah.a listener hears.
 */
public class ah extends ServedAd {

    public interface b {
        /** Clicked. */
        void a(View view, int type);

        /** Shown. */
        void b(View view, int type);

        /** Render failed. */
        void a(View view, String message, int code);

        /** Rendered. */
        void a(View view, float width, float height);
    }

    public interface a extends b {
        /** Dismissed. */
        void a();
    }

    public interface c {
        void a();

        void a(int errorCode, int extraCode);

        void b();

        void c();

        void d();

        void a(long position, long duration);

        void e();

        void f();
    }

    /** Where the ad's video stands: an image ad has none, so all zero. */
    public static class VideoProgress {
        public long position;
        public long duration;
        public boolean completed;
    }

    private final View view;
    private b listener;
    private Activity dislikeActivity;
    private n.a dislikeCallback;
    private x dislikeDialog;

    public ah(Context context, com.bytedance.sdk.openadsdk.a_2 request, int index) {
        super(context, request, index);
        view = view();
    }

    public View a() {
        return view;
    }

    /** Large image. */
    public int b() {
        return 3;
    }

    public List<d> c() {
        return reasons;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public int d() {
        return DOWNLOAD;
    }

    /**
     * This stub renders at once, inside this call. The SDK renders an express view asynchronously.
     */
    public void e() {
        if (listener == null) {
            return;
        }
        if (request.expressWidth <= 0) {
            listener.a(view, "no express view size in the request", 40019);
            return;
        }
        float height = request.expressHeight > 0 || request.imageWidth <= 0 ? request.expressHeight
                : request.expressWidth * request.imageHeight / request.imageWidth;
        listener.a(view, request.expressWidth, height);
    }

    /** Takes the view off its parent and stops reporting. */
    public void f() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
    }

    public void a(Activity activity, n.a callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void a(x dialog) {
        dislikeDialog = dialog;
    }

    public void a(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener instanceof a) {
                    ((a) listener).a();
                }
            }
        });
        dialog.show();
    }

    /** One ad per view here: there is nothing to rotate. */
    public void a(int time) {
    }

    /** An image ad: no video events. */
    public void a(c listener) {
    }

    /** An image ad: no video to interrupt. */
    public void a(boolean canInterrupt) {
    }

    public VideoProgress g() {
        return new VideoProgress();
    }

    public Map<String, Object> h() {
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
    }

    @Override
    protected void disliked() {
        n dislike = new n(dislikeActivity != null ? dislikeActivity : context, reasons, dislikeDialog);
        dislike.a(dislikeCallback);
        dislike.a();
    }
}
