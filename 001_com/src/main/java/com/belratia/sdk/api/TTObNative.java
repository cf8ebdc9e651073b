/*
 * Declares the loader that ObManagerAdapter.createObNative returns. Each load method takes a
 * TTObSlot and a listener matching the ad kind. Every listener has onError(code, message) and
 * differs only in its success callback: feed, draw, native and express loads hand over a list,
 * while banner, interaction, splash, reward and full-screen loads hand over a single ad. Reward
 * and full-screen listeners also have a cached callback alongside the load callback.
 */
package com.belratia.sdk.api;

import android.support.annotation.NonNull;

import com.belratia.sdk.api.model.TTObSlot;

import java.util.List;

/**
 * Loads ads of every kind for a slot. Results and errors arrive on the listener, on the main
 * thread.
 */
public interface TTObNative {

    void loadFeedOb(TTObSlot obSlot, @NonNull FeedObListener listener);

    void loadDrawFeedOb(TTObSlot obSlot, @NonNull DrawFeedObListener listener);

    /**
     * This load uses NativeExpressObListener, so draw express ads arrive as TTNativeExpressOb, not
     * as TTDrawFeedOb.
     */
    void loadExpressDrawFeedOb(TTObSlot obSlot, @NonNull NativeExpressObListener listener);

    void loadNativeOb(TTObSlot obSlot, @NonNull NativeObListener listener);

    void loadBannerOb(TTObSlot obSlot, @NonNull BannerObListener listener);

    void loadInteractionOb(TTObSlot obSlot, @NonNull InteractionObListener listener);

    void loadSplashOb(TTObSlot obSlot, @NonNull SplashObListener listener, int timeout);

    void loadSplashOb(TTObSlot obSlot, @NonNull SplashObListener listener);

    void loadRewardVideoOb(TTObSlot obSlot, @NonNull RewardVideoObListener listener);

    void loadFullScreenVideoOb(TTObSlot obSlot, @NonNull FullScreenVideoObListener listener);

    void loadNativeExpressOb(TTObSlot obSlot, @NonNull NativeExpressObListener listener);

    void loadBannerExpressOb(TTObSlot obSlot, @NonNull NativeExpressObListener listener);

    void loadInteractionExpressOb(TTObSlot obSlot, @NonNull NativeExpressObListener listener);

    interface FeedObListener {

        void onError(int code, String message);

        void onFeedObLoad(List<TTFeedOb> ads);
    }

    interface DrawFeedObListener {

        void onError(int code, String message);

        void onDrawFeedObLoad(List<TTDrawFeedOb> ads);
    }

    interface NativeExpressObListener {

        void onError(int code, String message);

        void onNativeExpressObLoad(List<TTNativeExpressOb> ads);
    }

    interface NativeObListener {

        void onError(int code, String message);

        void onNativeObLoad(List<TTNativeOb> ads);
    }

    interface BannerObListener {

        void onError(int code, String message);

        void onBannerObLoad(TTBannerOb ad);
    }

    interface InteractionObListener {

        void onError(int code, String message);

        void onInteractionObLoad(TTInteractionOb ad);
    }

    /**
     * Besides an error or a loaded ad, a splash request can end in onTimeout.
     */
    interface SplashObListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashObLoad(TTSplashOb ad);
    }

    interface RewardVideoObListener {

        void onError(int code, String message);

        void onRewardVideoObLoad(TTRewardVideoOb ad);

        void onRewardVideoCached();
    }

    interface FullScreenVideoObListener {

        void onError(int code, String message);

        void onFullScreenVideoObLoad(TTFullScreenVideoOb ad);

        void onFullScreenVideoCached();
    }
}
