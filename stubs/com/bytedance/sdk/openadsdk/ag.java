package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the ad SDK's native ad: it has every member of the feed ad aa.
 */
public interface ag extends aa {

    interface a_2 {
        /** Clicked. */
        void a(View view, ag ad);

        /** Creative clicked. */
        void b(View view, ag ad);

        /** Shown. */
        void a(ag ad);
    }
}
