/*
 * Declares an interstitial ad: the app sets its listeners, then calls showInteractionOb over an
 * activity. Its listener hears click, show and dismiss without any view or type.
 */
package com.belratia.sdk.api;

import android.app.Activity;

import java.util.Map;

/**
 * An interstitial ad, shown over an activity.
 */
public interface TTInteractionOb {

    void setObInteractionListener(ObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    int getInteractionType();

    void showInteractionOb(Activity activity);

    Map<String, Object> getMediaExtraInfo();

    interface ObInteractionListener {

        void onObClicked();

        void onObShow();

        void onObDismiss();
    }
}
