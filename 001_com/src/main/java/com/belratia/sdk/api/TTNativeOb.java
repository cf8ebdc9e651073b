/*
 * Declares a native ad whose content the app lays out itself. The app reads texts, images and app
 * figures, then registers its container and click views so that clicks and shows reach
 * ObInteractionListener. Dislike comes either from the SDK's dialog for an activity or from an
 * app's TTObDislikeDialogAbstract. Download state is heard through TTObAppDownloadListener and
 * driven through TTObDownloadStatusController.
 */
package com.belratia.sdk.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObImage;

import java.util.List;
import java.util.Map;

/**
 * A native ad: its texts, images and filter words, the views it reports clicks and shows on, and
 * its app download.
 */
public interface TTNativeOb {

    /**
     * Annotated as possibly null, unlike the other getters here, so callers must check the result.
     */
    @Nullable
    TTObImage getVideoCoverImage();

    Bitmap getObLogo();

    String getTitle();

    String getDescription();

    String getButtonText();

    int getAppScore();

    int getAppCommentNum();

    int getAppSize();

    String getSource();

    TTObImage getIcon();

    List<TTObImage> getImageList();

    int getInteractionType();

    int getImageMode();

    List<FilterWordOb> getFilterWords();

    TTObDislike getDislikeDialog(Activity activity);

    TTObDislike getDislikeDialog(TTObDislikeDialogAbstract dialog);

    TTObDownloadStatusController getDownloadStatusController();

    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView, ObInteractionListener listener);

    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, ObInteractionListener listener);

    /**
     * The three overloads grow from one click view, to lists of click and creative views, to those
     * lists plus one creative click view. The annotations mark the container and click views as
     * required, and the creative ones as possibly null.
     */
    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, @Nullable View creativeClickView, ObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    void setActivityForDownloadApp(@NonNull Activity activity);

    View getObView();

    Map<String, Object> getMediaExtraInfo();

    /**
     * Plain clicks and creative clicks come as separate methods, each with the view clicked and
     * the ad; a show passes only the ad.
     */
    interface ObInteractionListener {

        void onObClicked(View view, TTNativeOb ob);

        void onObCreativeClick(View view, TTNativeOb ob);

        void onObShow(TTNativeOb ob);
    }
}
