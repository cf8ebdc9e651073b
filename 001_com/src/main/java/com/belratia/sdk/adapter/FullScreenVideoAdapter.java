/*
 * Wraps a full-screen video ad object from the bytedance openadsdk package behind the
 * TTFullScreenVideoOb interface. Each call forwards to the wrapped object. Listener calls wrap the
 * caller's listener in an SDK callback that relays each event to the matching method. Scene values
 * for showing are turned into the SDK's dff enum by toSceneType. The wrapped ad is fixed at
 * construction, and when it is null every method does nothing and getters return 0 or null. Every
 * public method and callback is bracketed by MethodBeat.i and MethodBeat.o with the same id, and
 * each return path calls o before it returns.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.m.dff;
import com.bytedance.sdk.openadsdk.u;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTFullScreenVideoOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.config.TTObConstant;

import java.util.Map;

public class FullScreenVideoAdapter implements TTFullScreenVideoOb {
    /**
     * Assigned only in the constructor and never replaced, so a null passed there turns the whole
     * adapter into a no-op for its lifetime.
     */
    private ab fullScreenAd;

    public FullScreenVideoAdapter(ab fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    @Override
    public void setFullScreenVideoObInteractionListener(final FullScreenVideoObInteractionListener listener) {
        MethodBeat.i(254);
        if (fullScreenAd != null) {
            // Callbacks map by name: a to onObShow, b to onObVideoBarClick, c to onObClose, d to
            // onVideoComplete, e to onSkippedVideo. The listener is captured, and its null check
            // runs on each event, so passing null still registers a wrapper whose callbacks do
            // nothing.
            fullScreenAd.a(new ab.a() {
                @Override
                public void a() {
                    MethodBeat.i(306);
                    if (listener != null) {
                        listener.onObShow();
                    }
                    MethodBeat.o(306);
                }

                @Override
                public void b() {
                    MethodBeat.i(307);
                    if (listener != null) {
                        listener.onObVideoBarClick();
                    }
                    MethodBeat.o(307);
                }

                @Override
                public void c() {
                    MethodBeat.i(308);
                    if (listener != null) {
                        listener.onObClose();
                    }
                    MethodBeat.o(308);
                }

                @Override
                public void d() {
                    MethodBeat.i(309);
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                    MethodBeat.o(309);
                }

                @Override
                public void e() {
                    MethodBeat.i(310);
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                    MethodBeat.o(310);
                }
            });
        }
        MethodBeat.o(254);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener downloadListener) {
        MethodBeat.i(255);
        if (fullScreenAd != null) {
            // The u overloads are told apart by parameter list: a() goes to onIdle, a with four
            // arguments to onDownloadActive, b to onDownloadPaused, c to onDownloadFailed, a with
            // three arguments to onDownloadFinished, and a(fileName, appName) to onInstalled. Byte
            // counts and names pass through unchanged.
            fullScreenAd.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(393);
                    if (downloadListener != null) {
                        downloadListener.onIdle();
                    }
                    MethodBeat.o(393);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(394);
                    if (downloadListener != null) {
                        downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(394);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(395);
                    if (downloadListener != null) {
                        downloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(395);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(396);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(396);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(397);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(397);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(398);
                    if (downloadListener != null) {
                        downloadListener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(398);
                }
            });
        }
        MethodBeat.o(255);
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(256);
        // Stays 0 when there is no wrapped ad, so callers cannot tell a missing ad from a type the
        // SDK reports as 0.
        int result = 0;
        if (fullScreenAd != null) {
            result = fullScreenAd.a();
            MethodBeat.o(256);
            return result;
        }
        MethodBeat.o(256);
        return result;
    }

    @Override
    public void showFullScreenVideoOb(Activity activity) {
        MethodBeat.i(257);
        if (fullScreenAd != null) {
            // Shows with no scene information, unlike the overload below.
            fullScreenAd.a(activity);
        }
        MethodBeat.o(257);
    }

    @Override
    public void showFullScreenVideoOb(Activity activity, TTObConstant.RitScenes scenes, String secondaryScenes) {
        MethodBeat.i(258);
        if (fullScreenAd != null) {
            // scenes must not be null, because toSceneType reads its name without a check;
            // secondaryScenes is passed through as given, null included.
            fullScreenAd.a(activity, toSceneType(scenes), secondaryScenes);
        }
        MethodBeat.o(258);
    }

    // Maps the scene name onto the SDK's scene type; unknown names fall back to CUSTOMIZE_SCENES.
    private dff toSceneType(TTObConstant.RitScenes scenes) {
        MethodBeat.i(259);
        // Names are matched with exact, case-sensitive String.equals. For example "home_get_props"
        // gives HOME_GET_PROPS, while "Home_Get_Props" falls through to CUSTOMIZE_SCENES. A null
        // scene name also falls through to CUSTOMIZE_SCENES, since a literal's equals(null) is
        // false.
        if ("customize_scenes".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.CUSTOMIZE_SCENES;
        }
        if ("home_open_bonus".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.HOME_OPEN_BONUS;
        }
        if ("home_svip_bonus".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.HOME_SVIP_BONUS;
        }
        if ("home_get_props".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.HOME_GET_PROPS;
        }
        if ("home_try_props".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.HOME_TRY_PROPS;
        }
        if ("home_get_bonus".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.HOME_GET_BONUS;
        }
        if ("home_gift_bonus".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.HOME_GIFT_BONUS;
        }
        if ("game_start_bonus".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.GAME_START_BONUS;
        }
        if ("geme_reduce_waiting".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.GAME_REDUCE_WAITING;
        }
        if ("game_more_opportunities".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.GAME_MORE_OPPORTUNITIES;
        }
        if ("game_finish_rewards".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.GAME_FINISH_REWARDS;
        }
        if ("game_gift_bonus".equals(scenes.getScenesName())) {
            MethodBeat.o(259);
            return dff.GAME_GIFT_BONUS;
        }
        MethodBeat.o(259);
        return dff.CUSTOMIZE_SCENES;
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        MethodBeat.i(260);
        if (fullScreenAd != null) {
            // The flag is handed to the SDK unchanged; with no wrapped ad the setting is silently
            // dropped.
            fullScreenAd.a(show);
        }
        MethodBeat.o(260);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(261);
        if (fullScreenAd != null) {
            // Returns whatever map the wrapped ad gives back; null here means either no wrapped ad
            // or a null from the SDK.
            Map<String, Object> mediaInfo = fullScreenAd.b();
            MethodBeat.o(261);
            return mediaInfo;
        }
        MethodBeat.o(261);
        return null;
    }
}
