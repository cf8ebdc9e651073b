/*
 * Declares a full-screen video ad: the app sets its interaction and download listeners, then shows
 * it over an activity, with or without a scene.
 */
package com.belratia.sdk.api;

import android.app.Activity;

import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

/**
 * A full-screen video ad.
 */
public interface TTFullScreenVideoOb {

    void setFullScreenVideoObInteractionListener(FullScreenVideoObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    int getInteractionType();

    void showFullScreenVideoOb(Activity activity);

    /**
     * scenes is known to the SDK by its RitScenes name; secondaryScenes is a free string passed
     * alongside it.
     */
    void showFullScreenVideoOb(Activity activity, TTObConstant.RitScenes scenes, String secondaryScenes);

    void setShowDownLoadBar(boolean show);

    Map<String, Object> getMediaExtraInfo();

    interface FullScreenVideoObInteractionListener {

        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
