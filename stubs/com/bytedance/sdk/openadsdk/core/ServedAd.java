package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.a_2;
import com.bytedance.sdk.openadsdk.d;
import com.bytedance.sdk.openadsdk.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's internals: what every ad it serves has in common. An ad is made from
 * the request it answers: titled by its code id and position, priced (media extra info "price")
 * 300 for the first ad of a load and 10 less for each next one. Every ad is an app-download ad:
 * a click starts its download.
 */
public class ServedAd {

    /** Interaction type of an ad that downloads an app. */
    public static final int DOWNLOAD = 4;

    protected final Context context;
    protected final a_2 request;
    /** 1 for the first ad of a load. */
    protected final int position;
    protected final String title;
    protected final List<d> reasons;
    protected final Map<String, Object> extra = new HashMap<>();
    protected final AppDownload download;

    public ServedAd(Context context, a_2 request, int index) {
        this.context = context;
        this.request = request;
        position = index + 1;
        title = request.codeId + " #" + position;
        reasons = new ArrayList<>(m.dislikeReasons);
        // A fixed price by position: 300, 290, 280 for the first three ads. The SDK's ads carry
        // the price the server sends, not one set by position.
        extra.put("price", 300 - 10 * index);
        download = new AppDownload(title, request.codeId + "-" + position + ".apk");
    }

    /** Download listener. */
    public void a(u listener) {
        download.listen(listener);
    }

    /**
     * A view the SDK draws for the ad: its title, and a close mark at the top right. A click
     * reports clicked and starts the download, the close mark reports disliked, and the view
     * reports shown once it is on a window.
     */
    protected View view() {
        FrameLayout frame = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(title);
        frame.addView(text);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(v);
                download.start();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disliked();
            }
        });
        whenShown(frame, new Runnable() {
            @Override
            public void run() {
                shown();
            }
        });
        return frame;
    }

    protected void clicked(View view) {
    }

    protected void shown() {
    }

    protected void disliked() {
    }

    /** Runs shown now if the view is on a window, otherwise once it gets there. */
    protected static void whenShown(View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
