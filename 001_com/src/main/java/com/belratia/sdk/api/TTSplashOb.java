package com.belratia.sdk.api;

import android.view.View;

import java.util.Map;

/**
 * A splash ad: a full-screen view with a skip button and a countdown.
 */
public interface TTSplashOb {

    /**
     * Add this view to a container to show the ad. SplashObWrapper returns null when there is no
     * ad.
     */
    View getSplashView();

    void setSplashInteractionListener(ObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    interface ObInteractionListener {

        void onObClicked(View view, int type);

        void onObShow(View view, int type);

        /**
         * onObSkip and onObTimeOver both end the splash: the first by the skip button, the second
         * by the countdown.
         */
        void onObSkip();

        void onObTimeOver();
    }
}
