/*
 * Declares an express ad that the app sets listeners on and then calls render for. The outcome
 * arrives as onRenderSuccess, with the view and its float width and height, or as onRenderFail,
 * with a message and a code. Video state comes either as events through ExpressVideoObListener or
 * on demand as a VideoControllerDataModel from getVideoModel. Dislike comes from the SDK's dialog
 * for an activity or from an app's TTObDislikeDialogAbstract.
 */
package com.belratia.sdk.api;

import android.app.Activity;
import android.view.View;

import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.VideoControllerDataModel;

import java.util.List;
import java.util.Map;

/**
 * An express (template) ad: the SDK renders its view; render() reports the result to the
 * interaction listener.
 */
public interface TTNativeExpressOb {

    View getExpressObView();

    int getImageMode();

    List<FilterWordOb> getFilterWords();

    void setExpressInteractionListener(ExpressObInteractionListener listener);

    /**
     * ObInteractionListener extends ExpressObInteractionListener, so a listener whose static type
     * is ObInteractionListener binds to this more specific overload. A listener typed only as the
     * parent binds to the overload above.
     */
    void setExpressInteractionListener(ObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    int getInteractionType();

    void render();

    void destroy();

    void setDislikeCallback(Activity activity, TTObDislike.DislikeInteractionCallback callback);

    void setDislikeDialog(TTObDislikeDialogAbstract dialog);

    void showInteractionExpressOb(Activity activity);

    void setSlideIntervalTime(int time);

    void setVideoObListener(ExpressVideoObListener listener);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    VideoControllerDataModel getVideoModel();

    Map<String, Object> getMediaExtraInfo();

    interface ExpressObInteractionListener {

        void onObClicked(View view, int type);

        void onObShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * The interaction listener of an ad shown as an interstitial: it also hears the dismiss.
     */
    interface ObInteractionListener extends ExpressObInteractionListener {

        void onObDismiss();
    }

    /**
     * Unlike TTFeedOb.VideoObListener, these callbacks carry no ad, and onClickRetry is added.
     */
    interface ExpressVideoObListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoObStartPlay();

        void onVideoObPaused();

        void onVideoObContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoObComplete();

        void onClickRetry();
    }
}
