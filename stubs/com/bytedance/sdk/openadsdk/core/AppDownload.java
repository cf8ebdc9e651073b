package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.u;

/**
 * Stand-in for the ad SDK's app download behind a download ad. A click starts it; it then runs
 * on the main looper in two halves to finished and installed. a() pauses or resumes it, b()
 * cancels it (reported as failed, back to idle).
 */
public class AppDownload {

    public static final long TOTAL = 4L * 1024 * 1024;

    private static final int IDLE = 0;
    private static final int ACTIVE = 1;
    private static final int PAUSED = 2;
    private static final int DONE = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String appName;
    private final String fileName;
    private u listener;
    private int state = IDLE;
    private long current;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Two fixed steps, each half of a fixed 4 MiB. A real download reports progress as its
            // bytes arrive.
            current += TOTAL / 2;
            if (current < TOTAL) {
                active();
                main.post(this);
                return;
            }
            state = DONE;
            if (listener != null) {
                listener.a(TOTAL, fileName, appName);
                listener.a(fileName, appName);
            }
        }
    };

    AppDownload(String appName, String fileName) {
        this.appName = appName;
        this.fileName = fileName;
    }

    /** A new listener hears the idle state first. */
    void listen(u listener) {
        this.listener = listener;
        if (listener != null) {
            listener.a();
        }
    }

    void start() {
        if (state == IDLE) {
            state = ACTIVE;
            active();
            main.post(progress);
        }
    }

    public void a() {
        if (state == ACTIVE) {
            state = PAUSED;
            main.removeCallbacks(progress);
            if (listener != null) {
                listener.b(TOTAL, current, fileName, appName);
            }
        } else if (state == PAUSED) {
            state = ACTIVE;
            active();
            main.post(progress);
        }
    }

    public void b() {
        if (state == ACTIVE || state == PAUSED) {
            main.removeCallbacks(progress);
            state = IDLE;
            if (listener != null) {
                listener.c(TOTAL, current, fileName, appName);
            }
            current = 0;
        }
    }

    private void active() {
        if (listener != null) {
            listener.a(TOTAL, current, fileName, appName);
        }
    }
}
