/*
 * Wraps an interaction ad object from the bytedance openadsdk package behind the TTInteractionOb
 * interface. Each method forwards to the wrapped object, and the two listener setters adapt the
 * caller's listener into SDK callback types that relay every event. When the wrapped ad is null,
 * calls do nothing and getters return 0 or null. MethodBeat.i and MethodBeat.o with a shared id
 * bracket each method and callback, and o is called on each return path.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.af;
import com.bytedance.sdk.openadsdk.u;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTInteractionOb;
import com.belratia.sdk.api.TTObAppDownloadListener;

import java.util.Map;

public class InteractionAdapter implements TTInteractionOb {

    /**
     * Set once in the constructor; a null value makes every forwarding method a no-op.
     */
    private af interactionAd;

    public InteractionAdapter(af interactionAd) {
        this.interactionAd = interactionAd;
    }

    @Override
    public void setObInteractionListener(final ObInteractionListener listener) {
        MethodBeat.i(227);
        if (interactionAd != null) {
            // af.a callbacks map as a to onObClicked, b to onObShow and c to onObDismiss. A null
            // listener still registers this wrapper, whose callbacks then do nothing.
            interactionAd.a(new af.a() {
                @Override
                public void a() {
                    MethodBeat.i(296);
                    if (listener != null) {
                        listener.onObClicked();
                    }
                    MethodBeat.o(296);
                }

                @Override
                public void b() {
                    MethodBeat.i(297);
                    if (listener != null) {
                        listener.onObShow();
                    }
                    MethodBeat.o(297);
                }

                @Override
                public void c() {
                    MethodBeat.i(298);
                    if (listener != null) {
                        listener.onObDismiss();
                    }
                    MethodBeat.o(298);
                }
            });
        }
        MethodBeat.o(227);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener downloadListener) {
        MethodBeat.i(228);
        if (interactionAd != null) {
            // Same relay as the other adapters. a() goes to onIdle, a/b/c with four arguments go
            // to active, paused and failed, a with three arguments goes to onDownloadFinished, and
            // a with two arguments goes to onInstalled.
            interactionAd.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(235);
                    if (downloadListener != null) {
                        downloadListener.onIdle();
                    }
                    MethodBeat.o(235);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(236);
                    if (downloadListener != null) {
                        downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(236);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(237);
                    if (downloadListener != null) {
                        downloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(237);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(238);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(238);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(239);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(239);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(240);
                    if (downloadListener != null) {
                        downloadListener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(240);
                }
            });
        }
        MethodBeat.o(228);
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(229);
        // Default returned when no ad is wrapped; it is indistinguishable from an SDK-reported
        // type of 0.
        int result = 0;
        if (interactionAd != null) {
            result = interactionAd.a();
            MethodBeat.o(229);
            return result;
        }
        MethodBeat.o(229);
        return result;
    }

    @Override
    public void showInteractionOb(Activity activity) {
        MethodBeat.i(230);
        if (interactionAd != null) {
            // The activity is passed straight through; with no wrapped ad nothing is shown and no
            // error is raised.
            interactionAd.a(activity);
        }
        MethodBeat.o(230);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(231);
        if (interactionAd != null) {
            // Null is returned both when no ad is wrapped and when the SDK itself returns null.
            Map<String, Object> mediaInfo = interactionAd.b();
            MethodBeat.o(231);
            return mediaInfo;
        }
        MethodBeat.o(231);
        return null;
    }
}
