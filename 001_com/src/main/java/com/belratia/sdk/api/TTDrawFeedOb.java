/*
 * Adds to a feed ad the draw-specific controls: whether a tap may interrupt playback, a pause icon
 * with its size, and a listener for clicks and retry clicks.
 */
package com.belratia.sdk.api;

import android.graphics.Bitmap;

/**
 * A full-screen (draw) feed video ad.
 */
public interface TTDrawFeedOb extends TTFeedOb {

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap bitmap, int iconSize);

    void setDrawVideoListener(DrawVideoListener listener);

    interface DrawVideoListener {

        void onClickRetry();

        void onClick();
    }
}
