package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.ServedAd;

import java.util.Map;

/**
 * Stand-in for the ad SDK's banner ad: one ad in a view the SDK draws. Once a(n.a_2) is set,
 * the view's close mark shows the dislike.
 */
public class v extends ServedAd {

    public interface a_2 {
        /** Clicked. */
        void a(View view, int type);

        /** Shown. */
        void b(View view, int type);
    }

    private final View view;
    private a_2 listener;
    private n.a_2 dislikeCallback;

    public v(Context context, com.bytedance.sdk.openadsdk.a_2 request, int index) {
        super(context, request, index);
        view = view();
    }

    public View a() {
        return view;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public int b() {
        return DOWNLOAD;
    }

    public void a(n.a_2 callback) {
        dislikeCallback = callback;
    }

    public n b(n.a_2 callback) {
        n dislike = new n(context, reasons, null);
        dislike.a(callback);
        return dislike;
    }

    /** One ad per banner here: there is nothing to rotate. */
    public void a(int interval) {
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
    }

    @Override
    protected void disliked() {
        if (dislikeCallback != null) {
            b(dislikeCallback).a();
        }
    }
}
