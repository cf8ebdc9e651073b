/*
 * Loads a reward video ad for a code id and plays it as soon as it arrives. show accepts only an
 * Activity context and a non-null param, then loadRewardVideo builds the request slot, asks the
 * SDK through the manager held by PangolinAdManager, and on load attaches listeners and starts
 * playback. The caller's callback hears of one event only, a completed video, through onReward;
 * errors, closes and skips never reach it.
 */
package com.norvarel.game.words.ad;

import android.app.Activity;
import android.content.Context;

import com.norvarel.framework.ui.toast.ToastUtil;
import com.norvarel.platform.log.LogUtils;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.config.TTObConstant;
import com.belratia.sdk.api.model.TTObSlot;

/**
 * 激励视频广告
 */

public class PangolinRewardVideoAd implements PangolinAd {

    @Override
    public void show(Context context, PangolinAdParam param, PangolinAdCallback callback) {
        if (param == null) {
            return;
        }
        // Loading and playing need an Activity; any other context returns without loading and
        // without calling the callback.
        if (context instanceof Activity) {
            // The activity serves both to create the SDK native object and as the screen the video
            // plays on, which requires PangolinAdManager.init to have created the manager already.
            final Activity activity = (Activity) context;
            //请求广告
            loadRewardVideo(activity, param, 1, callback);
        }
    }

    //请求广告
    private void loadRewardVideo(Activity activity, final PangolinAdParam param, int orientation, final PangolinAdCallback callback) {

        //step2:创建TTObNative对象，用于调用广告sdk的广告请求接口
        TTObNative obNative = PangolinAdManager.getManager().createObNative(activity);

        //step3:创建广告请求参数AdSlot
        TTObSlot adSlot = new TTObSlot.Builder()
                .setCodeId(param.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        //step4:请求广告
        obNative.loadRewardVideoOb(adSlot, new TTObNative.RewardVideoObListener() {

            @Override
            public void onError(int code, String message) {
                // Load failures only show the SDK's message as a toast; the callback is not told.
                ToastUtil.show(message);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.log(  "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoObLoad(TTRewardVideoOb ob) {
              // Attached before showRewardVideoOb below so that show, completion and close events
              // are caught.
              ob.setRewardObInteractionListener(new TTRewardVideoOb.RewardObInteractionListener() {
                  @Override
                  public void onObShow() {
                      LogUtils.log("rewardVideoOb show");
                  }

                  @Override
                  public void onObVideoBarClick() {
                      LogUtils.log("rewardVideoOb bar click");
                  }

                  @Override
                  public void onObClose() {
                      LogUtils.log("rewardVideoOb close");
                  }

                  @Override
                  public void onVideoComplete() {
                      LogUtils.log("rewardVideoOb complete");
                      // The reward is granted on playback completion, not in onRewardVerify, whose
                      // verification result is only logged.
                      if(callback != null){
                          callback.onReward();
                      }
                  }

                  @Override
                  public void onVideoError() {
                      LogUtils.log("rewardVideoOb error");
                  }

                  @Override
                  public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                      LogUtils.log("verify:" + rewardVerify + " amount:" + rewardAmount +
                      " name:" + rewardName);
                  }

                  @Override
                  public void onSkippedVideo() {
                      // Skipping only shows a toast, so a skipped video never reaches onReward.
                      ToastUtil.show("rewardVideoOb has onSkippedVideo");
                  }
              });
              // Every download callback is empty, so all download events from the ad are ignored.
              ob.setDownloadListener(new TTObAppDownloadListener() {
                  @Override
                  public void onIdle() {

                  }

                  @Override
                  public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                  }

                  @Override
                  public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                  }

                  @Override
                  public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                  }

                  @Override
                  public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                  }

                  @Override
                  public void onInstalled(String fileName, String appName) {

                  }
              });
                // Plays at once on load, in the activity captured by show, under a custom scene
                // named "scenes_test".
                ob.showRewardVideoOb(activity, TTObConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
            }
        });
    }

}
