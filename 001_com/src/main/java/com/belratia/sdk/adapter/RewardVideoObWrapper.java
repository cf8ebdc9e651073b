/*
 * Wraps one SDK reward video object of type ai behind the TTRewardVideoOb interface. The listener
 * setters install anonymous SDK callbacks that pass each event on, one for one, to the caller's
 * listener. Getters and show calls delegate directly to the ad. The scene-aware show converts the
 * caller's RitScenes into the SDK's dff enum through toAdScenes. A null rewardAd makes every
 * method do nothing, or return 0 or null.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.m.dff;
import com.bytedance.sdk.openadsdk.u;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

public class RewardVideoObWrapper implements TTRewardVideoOb {
    /**
     * Package-visible and not final, so it can be null; every method checks it again on each call.
     */
    ai rewardAd;
    /**
     * Stores the ad as given with no null check, so a null ad yields a wrapper whose calls all do
     * nothing.
     */
    public RewardVideoObWrapper(ai rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public void setRewardObInteractionListener(final RewardObInteractionListener listener) {
    	MethodBeat.i(262);
        if (rewardAd != null){
            // Registers through the a overload taking ai.a_2. The SDK's one-letter callbacks map
            // as follows: a to show, b to video bar click, c to close, d to video complete, e to
            // video error, f to skipped, and the three-argument a to reward verification.
            rewardAd.a(new ai.a_2() {
                @Override
                public void a() {
                	MethodBeat.i(350);
                    if (listener != null){
                        listener.onObShow();
                    }
                    MethodBeat.o(350);
                }

                @Override
                public void b() {
                	MethodBeat.i(351);
                    if (listener != null){
                        listener.onObVideoBarClick();
                    }
                    MethodBeat.o(351);
                }

                @Override
                public void c() {
                	MethodBeat.i(352);
                    if (listener != null){
                        listener.onObClose();
                    }
                    MethodBeat.o(352);
                }

                @Override
                public void d() {
                	MethodBeat.i(353);
                    if (listener != null){
                        listener.onVideoComplete();
                    }
                    MethodBeat.o(353);
                }

                @Override
                public void e() {
                	MethodBeat.i(354);
                    if (listener != null){
                        listener.onVideoError();
                    }
                    MethodBeat.o(354);
                }

                // The reward flag, amount and name are passed on unchanged, and a false
                // rewardVerify still reaches onRewardVerify, so judging the reward is left to the
                // caller.
                @Override
                public void a(boolean rewardVerify, int rewardAmount, String rewardName) {
                	MethodBeat.i(355);
                    if (listener != null){
                        listener.onRewardVerify(rewardVerify,rewardAmount,rewardName);
                    }
                    MethodBeat.o(355);
                }

                @Override
                public void f() {
                	MethodBeat.i(356);
                    if (listener != null){
                        listener.onSkippedVideo();
                    }
                    MethodBeat.o(356);
                }
            });
        }
        MethodBeat.o(262);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
    	MethodBeat.i(263);
        if (rewardAd != null){
            // This u is the callback type from com.bytedance.sdk.openadsdk, not the core.u used in
            // AdLoader; its methods share one-letter names and are told apart only by their
            // parameter lists.
            rewardAd.a(new u() {
                @Override
                public void a() {
                	MethodBeat.i(496);
                    if (listener != null){
                        listener.onIdle();
                    }
                    MethodBeat.o(496);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                	MethodBeat.i(497);
                    if (listener != null){
                        listener.onDownloadActive(totalBytes,currBytes,fileName,appName);
                    }
                    MethodBeat.o(497);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                	MethodBeat.i(498);
                    if (listener != null){
                        listener.onDownloadPaused(totalBytes,currBytes,fileName,appName);
                    }
                    MethodBeat.o(498);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                	MethodBeat.i(499);
                    if (listener != null){
                        listener.onDownloadFailed(totalBytes,currBytes,fileName,appName);
                    }
                    MethodBeat.o(499);
                }

                // The finished callback carries only totalBytes and no current byte count, and the
                // installed callback below carries no byte counts at all.
                @Override
                public void a(long totalBytes, String fileName, String appName) {
                	MethodBeat.i(500);
                    if (listener != null){
                        listener.onDownloadFinished(totalBytes,fileName,appName);
                    }
                    MethodBeat.o(500);
                }

                @Override
                public void a(String fileName, String appName) {
                	MethodBeat.i(501);
                    if (listener != null){
                        listener.onInstalled(fileName,appName);
                    }
                    MethodBeat.o(501);
                }
            });
        }
        MethodBeat.o(263);
    }

    @Override
    public int getInteractionType() {
    	MethodBeat.i(264);
        if (rewardAd != null){
            // Returns the ad's interaction type as given; 0 is returned only when no ad is held.
            int interactionType = rewardAd.a();
            MethodBeat.o(264);
            return interactionType;
        }
        MethodBeat.o(264);
        return 0;
    }

    @Override
    public void showRewardVideoOb(Activity activity) {
    	MethodBeat.i(265);
        if (rewardAd != null){
            rewardAd.a(activity);
        }
        MethodBeat.o(265);
    }

    @Override
    public void showRewardVideoOb(Activity activity, TTObConstant.RitScenes scenes, String secondaryScenes) {
    	MethodBeat.i(266);
        if (rewardAd != null){
            // scenes must not be null, because toAdScenes reads its name before any check;
            // secondaryScenes is forwarded unchanged.
            rewardAd.a(activity,toAdScenes(scenes),secondaryScenes);
        }
        MethodBeat.o(266);
    }

    // Maps a scene by its name; unknown names fall back to the custom scene
    private dff toAdScenes(TTObConstant.RitScenes scenes) {
    	MethodBeat.i(267);
        dff scenesType;
        // Names are compared exactly and case-sensitively, with the literal on the left so that a
        // null name matches nothing and falls through to CUSTOMIZE_SCENES. For example,
        // "game_start_bonus" returns GAME_START_BONUS, while "Game_Start_Bonus" returns
        // CUSTOMIZE_SCENES.
        if ("customize_scenes".equals(scenes.getScenesName())) {
            scenesType = dff.CUSTOMIZE_SCENES;
            // Each branch calls MethodBeat.o before its own return, so every exit path records the
            // matching exit.
            MethodBeat.o(267);
            return scenesType;
        }
        if ("home_open_bonus".equals(scenes.getScenesName())){
            scenesType = dff.HOME_OPEN_BONUS;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("home_svip_bonus".equals(scenes.getScenesName())){
            scenesType = dff.HOME_SVIP_BONUS;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("home_get_props".equals(scenes.getScenesName())){
            scenesType = dff.HOME_GET_PROPS;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("home_try_props".equals(scenes.getScenesName())){
            scenesType = dff.HOME_TRY_PROPS;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("home_get_bonus".equals(scenes.getScenesName())){
            scenesType = dff.HOME_GET_BONUS;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("home_gift_bonus".equals(scenes.getScenesName())){
            scenesType = dff.HOME_GIFT_BONUS;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("game_start_bonus".equals(scenes.getScenesName())){
            scenesType = dff.GAME_START_BONUS;
            MethodBeat.o(267);
            return scenesType;
        }
        // The key is matched letter for letter as written here, so only "geme_reduce_waiting"
        // selects GAME_REDUCE_WAITING, and any other spelling ends in the CUSTOMIZE_SCENES
        // fallback.
        if ("geme_reduce_waiting".equals(scenes.getScenesName())){
            scenesType = dff.GAME_REDUCE_WAITING;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("game_more_opportunities".equals(scenes.getScenesName())){
            scenesType = dff.GAME_MORE_OPPORTUNITIES;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("game_finish_rewards".equals(scenes.getScenesName())){
            scenesType = dff.GAME_FINISH_REWARDS;
            MethodBeat.o(267);
            return scenesType;
        }
        if ("game_gift_bonus".equals(scenes.getScenesName())){
            scenesType = dff.GAME_GIFT_BONUS;
            MethodBeat.o(267);
            return scenesType;
        }
        scenesType = dff.CUSTOMIZE_SCENES;
        MethodBeat.o(267);
        return scenesType;
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
    	MethodBeat.i(268);
        if (rewardAd != null){
            // Passes the flag straight to the ad; nothing is stored in this wrapper.
            rewardAd.a(show);
        }
        MethodBeat.o(268);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
    	MethodBeat.i(269);
        if (rewardAd != null){
            // Returns whatever map the ad supplies, and callers must handle the null that comes
            // back when no ad is held.
            Map<String, Object> map = rewardAd.b();
            MethodBeat.o(269);
            return map;
        }
        MethodBeat.o(269);
        return null;
    }


}
