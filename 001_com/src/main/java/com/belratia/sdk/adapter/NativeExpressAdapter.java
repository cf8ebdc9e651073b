/*
 * Wraps a native express ad object from the bytedance openadsdk package behind the
 * TTNativeExpressOb interface. Getters forward to the wrapped object and return 0 or null when it
 * is absent. Setters wrap caller listeners, dislike callbacks and dialog settings in SDK callback
 * types that relay each event or value back. getFilterWords converts the SDK's filter-word tree
 * into FilterWordOb objects recursively through toFilterWord. render, destroy and the show,
 * interval and interrupt setters pass straight through. MethodBeat.i and MethodBeat.o with
 * matching ids bracket every method and callback.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.d;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.x;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTNativeExpressOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.VideoControllerDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeExpressAdapter implements TTNativeExpressOb {
    /**
     * Fixed at construction; if null, every method below is a no-op or returns 0, null or an empty
     * default.
     */
    private ah expressAd;

    public NativeExpressAdapter(ah expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public View getExpressObView() {
        MethodBeat.i(478);
        if (expressAd != null) {
            // The view comes straight from the SDK; null is returned when no ad is wrapped.
            View expressObView = expressAd.a();
            MethodBeat.o(478);
            return expressObView;
        }
        MethodBeat.o(478);
        return null;
    }

    @Override
    public int getImageMode() {
        MethodBeat.i(479);
        if (expressAd != null) {
            // 0 doubles as the fallback when there is no ad.
            int imageMode = expressAd.b();
            MethodBeat.o(479);
            return imageMode;
        }
        MethodBeat.o(479);
        return 0;
    }

    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(480);
        // The list is allocated before the null checks, but the early return below gives null, not
        // this empty list, when the ad or its word list is missing.
        List<FilterWordOb> words = new ArrayList<>();
        if (expressAd == null || expressAd.c() == null) {
            MethodBeat.o(480);
            return null;
        }

        // Each top-level word is added even when toFilterWord returns null, which happens for a
        // null word or one whose conversion throws. The result can therefore hold null entries,
        // unlike nested options, which are filtered.
        for (d word : expressAd.c()) {
            words.add(toFilterWord(word));
        }

        MethodBeat.o(480);
        return words;
    }

    /**
     * Builds a FilterWordOb from id, selection flag and name, then recurses into the word's
     * options so nested option trees are copied at any depth. Returns null for a null word or if
     * any step throws.
     */
    private static FilterWordOb toFilterWord(d word) {
        MethodBeat.i(481);
        if (word == null) {
            MethodBeat.o(481);
            return null;
        }

        // Catching Throwable means a failure anywhere in this word or its options discards the
        // whole word, not just the failing option. This happens because a nested call that throws
        // returns null and is then skipped.
        try {
            FilterWordOb filterWord = new FilterWordOb();
            filterWord.setId(word.a());
            filterWord.setIsSelected(word.c());
            filterWord.setName(word.b());

            List<d> options = word.d();
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    FilterWordOb option = toFilterWord(options.get(i));
                    // Only non-null, valid options are kept. For example, with three options where
                    // one conversion throws and one fails isValid(), the parent ends up with one
                    // option.
                    if (option != null && option.isValid()) {
                        filterWord.addOption(option);
                    }
                }
            }

            MethodBeat.o(481);
            return filterWord;
        } catch (Throwable th) {
            MethodBeat.o(481);
            return null;
        }
    }

    @Override
    public void setExpressInteractionListener(final ExpressObInteractionListener listener) {
        MethodBeat.i(482);
        if (expressAd != null) {
            // This overload registers an ah.b callback with four events: a(view, type) goes to
            // onObClicked, b to onObShow, a with message and code to onRenderFail, and a with
            // width and height to onRenderSuccess.
            expressAd.a(new ah.b() {
                @Override
                public void a(View view, int type) {
                    MethodBeat.i(442);
                    if (listener != null) {
                        listener.onObClicked(view, type);
                    }
                    MethodBeat.o(442);
                }

                @Override
                public void b(View view, int type) {
                    MethodBeat.i(443);
                    if (listener != null) {
                        listener.onObShow(view, type);
                    }
                    MethodBeat.o(443);
                }

                @Override
                public void a(View view, String msg, int code) {
                    MethodBeat.i(444);
                    if (listener != null) {
                        listener.onRenderFail(view, msg, code);
                    }
                    MethodBeat.o(444);
                }

                @Override
                public void a(View view, float width, float height) {
                    MethodBeat.i(445);
                    if (listener != null) {
                        listener.onRenderSuccess(view, width, height);
                    }
                    MethodBeat.o(445);
                }
            });
        }
        MethodBeat.o(482);
    }

    @Override
    public void setExpressInteractionListener(final ObInteractionListener listener) {
        MethodBeat.i(483);
        if (expressAd != null) {
            // This overload registers an ah.a callback with the same four events plus a
            // no-argument a() relayed to onObDismiss. It is the only path here that reports a
            // dismiss.
            expressAd.a(new ah.a() {
                @Override
                public void a(View view, int type) {
                    MethodBeat.i(321);
                    if (listener != null) {
                        listener.onObClicked(view, type);
                    }
                    MethodBeat.o(321);
                }

                @Override
                public void b(View view, int type) {
                    MethodBeat.i(322);
                    if (listener != null) {
                        listener.onObShow(view, type);
                    }
                    MethodBeat.o(322);
                }

                @Override
                public void a(View view, String msg, int code) {
                    MethodBeat.i(323);
                    if (listener != null) {
                        listener.onRenderFail(view, msg, code);
                    }
                    MethodBeat.o(323);
                }

                @Override
                public void a(View view, float width, float height) {
                    MethodBeat.i(324);
                    if (listener != null) {
                        listener.onRenderSuccess(view, width, height);
                    }
                    MethodBeat.o(324);
                }

                @Override
                public void a() {
                    MethodBeat.i(325);
                    if (listener != null) {
                        listener.onObDismiss();
                    }
                    MethodBeat.o(325);
                }
            });
        }
        MethodBeat.o(483);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener downloadListener) {
        MethodBeat.i(484);
        if (expressAd != null) {
            // Download events are relayed as in the other adapters, distinguished by parameter
            // list: idle, then active/paused/failed with four arguments, finished with three,
            // installed with two.
            expressAd.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(434);
                    if (downloadListener != null) {
                        downloadListener.onIdle();
                    }
                    MethodBeat.o(434);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(435);
                    if (downloadListener != null) {
                        downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(435);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(436);
                    if (downloadListener != null) {
                        downloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(436);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(437);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(437);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(438);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(438);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(439);
                    if (downloadListener != null) {
                        downloadListener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(439);
                }
            });
        }
        MethodBeat.o(484);
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(485);
        if (expressAd != null) {
            // Read through d() on this ad type, unlike the a() used by the other adapters; 0 is
            // the fallback when no ad is wrapped.
            int interactionType = expressAd.d();
            MethodBeat.o(485);
            return interactionType;
        }
        MethodBeat.o(485);
        return 0;
    }

    @Override
    public void render() {
        MethodBeat.i(486);
        if (expressAd != null) {
            // Passes through with no result; render outcomes arrive through the render callbacks
            // registered with setExpressInteractionListener.
            expressAd.e();
        }
        MethodBeat.o(486);
    }

    @Override
    public void destroy() {
        MethodBeat.i(487);
        if (expressAd != null) {
            // The field is not cleared afterwards, so later calls on this adapter still reach the
            // same ad object.
            expressAd.f();
        }
        MethodBeat.o(487);
    }

    @Override
    public void setDislikeCallback(Activity activity, final TTObDislike.DislikeInteractionCallback callback) {
        MethodBeat.i(488);
        if (expressAd != null) {
            // n.a callbacks map a(position, value) to onSelected and a() to onCancel. A null
            // callback registers a wrapper that ignores both.
            expressAd.a(activity, new n.a() {
                @Override
                public void a(int position, String value) {
                    MethodBeat.i(389);
                    if (callback != null) {
                        callback.onSelected(position, value);
                    }
                    MethodBeat.o(389);
                }

                @Override
                public void a() {
                    MethodBeat.i(390);
                    if (callback != null) {
                        callback.onCancel();
                    }
                    MethodBeat.o(390);
                }
            });
        }
        MethodBeat.o(488);
    }

    @Override
    public void setDislikeDialog(final TTObDislikeDialogAbstract dialog) {
        MethodBeat.i(489);
        if (expressAd != null) {
            // The dialog's values are read each time the SDK asks, not copied here. With a null
            // dialog the SDK receives a layout id of 0, an empty id array and null layout params.
            expressAd.a(new x(m.a()) {
                @Override
                public int a() {
                    MethodBeat.i(531);
                    if (dialog != null) {
                        int layoutId = dialog.getLayoutId();
                        MethodBeat.o(531);
                        return layoutId;
                    }
                    MethodBeat.o(531);
                    return 0;
                }

                @Override
                public int[] b() {
                    MethodBeat.i(532);
                    if (dialog != null) {
                        int[] ids = dialog.getTTDislikeListViewIds();
                        MethodBeat.o(532);
                        return ids;
                    }
                    MethodBeat.o(532);
                    return new int[0];
                }

                @Override
                public ViewGroup.LayoutParams c() {
                    MethodBeat.i(533);
                    if (dialog != null) {
                        ViewGroup.LayoutParams layoutParams = dialog.getLayoutParams();
                        MethodBeat.o(533);
                        return layoutParams;
                    }
                    MethodBeat.o(533);
                    return null;
                }
            });
        }
        MethodBeat.o(489);
    }

    @Override
    public void showInteractionExpressOb(Activity activity) {
        MethodBeat.i(490);
        if (expressAd != null) {
            // Shows the ad on the given activity; nothing happens when no ad is wrapped.
            expressAd.a(activity);
        }
        MethodBeat.o(490);
    }

    @Override
    public void setSlideIntervalTime(int time) {
        MethodBeat.i(491);
        if (expressAd != null) {
            // The interval is passed unchanged; no range check is made here.
            expressAd.a(time);
        }
        MethodBeat.o(491);
    }

    @Override
    public void setVideoObListener(final ExpressVideoObListener listener) {
        MethodBeat.i(492);
        if (expressAd != null) {
            // ah.c callbacks map a() to onVideoLoad, a(errorCode, extraCode) to onVideoError, b to
            // onVideoObStartPlay, c to onVideoObPaused, d to onVideoObContinuePlay, a(current,
            // max) to onProgressUpdate, e to onVideoObComplete and f to onClickRetry.
            expressAd.a(new ah.c() {
                @Override
                public void a() {
                    MethodBeat.i(334);
                    if (listener != null) {
                        listener.onVideoLoad();
                    }
                    MethodBeat.o(334);
                }

                @Override
                public void a(int errorCode, int extraCode) {
                    MethodBeat.i(335);
                    if (listener != null) {
                        listener.onVideoError(errorCode, extraCode);
                    }
                    MethodBeat.o(335);
                }

                @Override
                public void b() {
                    MethodBeat.i(336);
                    if (listener != null) {
                        listener.onVideoObStartPlay();
                    }
                    MethodBeat.o(336);
                }

                @Override
                public void c() {
                    MethodBeat.i(337);
                    if (listener != null) {
                        listener.onVideoObPaused();
                    }
                    MethodBeat.o(337);
                }

                @Override
                public void d() {
                    MethodBeat.i(338);
                    if (listener != null) {
                        listener.onVideoObContinuePlay();
                    }
                    MethodBeat.o(338);
                }

                @Override
                public void a(long currentPosition, long maxPosition) {
                    MethodBeat.i(339);
                    if (listener != null) {
                        listener.onProgressUpdate(currentPosition, maxPosition);
                    }
                    MethodBeat.o(339);
                }

                @Override
                public void e() {
                    MethodBeat.i(340);
                    if (listener != null) {
                        listener.onVideoObComplete();
                    }
                    MethodBeat.o(340);
                }

                @Override
                public void f() {
                    MethodBeat.i(341);
                    if (listener != null) {
                        listener.onClickRetry();
                    }
                    MethodBeat.o(341);
                }
            });
        }
        MethodBeat.o(492);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        MethodBeat.i(493);
        if (expressAd != null) {
            // The flag is forwarded unchanged to the wrapped ad.
            expressAd.a(canInterrupt);
        }
        MethodBeat.o(493);
    }

    @Override
    public VideoControllerDataModel getVideoModel() {
        MethodBeat.i(494);
        if (expressAd != null) {
            // A new VideoControllerDataModel is built on every call from whatever g() returns, so
            // callers get a fresh wrapper each time.
            VideoControllerDataModel model = new VideoControllerDataModel(expressAd.g());
            MethodBeat.o(494);
            return model;
        }
        MethodBeat.o(494);
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(495);
        if (expressAd != null) {
            // Null is returned both when no ad is wrapped and when the SDK returns null.
            Map<String, Object> mediaInfo = expressAd.h();
            MethodBeat.o(495);
            return mediaInfo;
        }
        MethodBeat.o(495);
        return null;
    }
}
