package com.belratia.sdk.api;

/**
 * A feed ad: a native ad that may carry a video.
 */
public interface TTFeedOb extends TTNativeOb {

    void setVideoObListener(VideoObListener listener);

    double getVideoDuration();

    /**
     * Each event passes the ad it is about, so one listener can serve several feed ads.
     */
    interface VideoObListener {

        void onVideoLoad(TTFeedOb ob);

        void onVideoError(int errorCode, int extraCode);

        void onVideoObStartPlay(TTFeedOb ob);

        void onVideoObPaused(TTFeedOb ob);

        void onVideoObContinuePlay(TTFeedOb ob);

        void onProgressUpdate(long current, long duration);

        void onVideoObComplete(TTFeedOb ob);
    }
}
