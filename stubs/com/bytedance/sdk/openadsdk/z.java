package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the ad SDK's draw (full-screen feed) video ad.
 */
public interface z extends aa {

    /** Whether a tap may pause the video. */
    void a(boolean canInterrupt);

    /** Pause icon. */
    void a(Bitmap icon, int size);

    /** Draw video listener. */
    void a(z.a_2 listener);

    interface a_2 {
        /** Retry clicked. */
        void a();

        /** Video clicked. */
        void b();
    }
}
