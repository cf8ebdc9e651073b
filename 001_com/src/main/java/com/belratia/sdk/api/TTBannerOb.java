/*
 * Declares a banner ad: the app adds getBannerView to its layout and hears clicks and shows, each
 * with the view and an int type, through ObInteractionListener. Dislike is offered two ways: as an
 * icon wired to a callback, or as a TTObDislike built around one.
 */
package com.belratia.sdk.api;

import android.view.View;

import java.util.Map;

/**
 * A banner ad with the view the SDK made for it.
 */
public interface TTBannerOb {

    View getBannerView();

    void setBannerInteractionListener(ObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    int getInteractionType();

    void setShowDislikeIcon(TTObDislike.DislikeInteractionCallback callback);

    TTObDislike getDislikeDialog(TTObDislike.DislikeInteractionCallback callback);

    void setSlideIntervalTime(int interval);

    Map<String, Object> getMediaExtraInfo();

    interface ObInteractionListener {

        void onObClicked(View view, int type);

        void onObShow(View view, int type);
    }
}
