/*
 * Declares a reward video ad: the app sets its listeners, then shows it over an activity,
 * optionally naming a RitScenes scene and a secondary scene string. Its listener has the same
 * methods as the full-screen video one and adds onVideoError and onRewardVerify, which reports
 * whether the reward was verified along with its amount and name.
 */
package com.belratia.sdk.api;

import android.app.Activity;

import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

/**
 * A reward video ad: watched to the end it earns the reward that onRewardVerify reports.
 */
public interface TTRewardVideoOb {

    void setRewardObInteractionListener(RewardObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    int getInteractionType();

    void showRewardVideoOb(Activity activity);

    void showRewardVideoOb(Activity activity, TTObConstant.RitScenes scenes, String secondaryScenes);

    void setShowDownLoadBar(boolean show);

    Map<String, Object> getMediaExtraInfo();

    interface RewardObInteractionListener {

        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
