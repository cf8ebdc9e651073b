/*
 * Adapts one wrapped object of type v to the TTBannerOb interface. Getters forward to its methods
 * and return null or 0 when the wrapped reference is null. Each setter wraps the caller's listener
 * in an anonymous callback that forwards every event and drops it when that listener is null.
 * Every method brackets its work with MethodBeat.i and MethodBeat.o using one number per method,
 * and each return path calls MethodBeat.o before returning so the two calls stay paired. The
 * wrapped reference is set only in the constructor, so passing null there makes every method a
 * no-op or a null/0 result.
 */
package com.belratia.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.v;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTBannerOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;

import java.util.Map;

public class BannerObAdapter implements TTBannerOb
{
    /**
     * The only state of the adapter; every method checks it for null before touching it.
     */
    private v bannerAd;



    /**
     * Accepts null without complaint and records no MethodBeat marks.
     */
    public BannerObAdapter(v bannerAd) {

        this.bannerAd = bannerAd;
    }






    @Override
    public View getBannerView() {
        // Returns whatever bannerAd.a() yields, or null when there is no wrapped object.
        MethodBeat.i(280);
        if (bannerAd != null) {
            View adview= bannerAd.a();
            // MethodBeat.o must run before each return, so it is repeated on both paths rather
            // than placed once at the end.
            MethodBeat.o(280);
            return adview;
        }
        MethodBeat.o(280);
        return null;
    }

    @Override
    public void setBannerInteractionListener(final ObInteractionListener listener) {
        // A new forwarding callback is registered on each call: callback a reports a click and b
        // reports a show, with the view and type passed through unchanged.
        MethodBeat.i(281);
        if (this.bannerAd != null) {
            this.bannerAd.a(new v.a_2() {
                public void a(View view, int type) {
                    MethodBeat.i(191);
                    // The listener is checked when the event fires, not when it is registered, so
                    // registering null is allowed and later events are simply dropped.
                    if (listener != null) {
                        listener.onObClicked(view,type);
                    }
                    MethodBeat.o(191);
                }
                public void b(View view, int type) {
                    MethodBeat.i(192);
                    if (listener != null) {
                        listener.onObShow(view, type);
                    }
                    MethodBeat.o(192);

                }
            });
        }
        MethodBeat.o(281);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        // Maps six download callbacks by signature: a() to idle, a with four arguments to active,
        // b to paused, c to failed, a with three arguments to finished, and a with two arguments
        // to installed.
        MethodBeat.i(282);
        if (this.bannerAd != null) {
            this.bannerAd.a(new u() {

                public void a() {
                    MethodBeat.i(246);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(246);
                }

                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(247);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(247);
                }

                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(248);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(248);
                }

                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(249);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(249);
                }

                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(250);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(250);
                }

                public void a(String fileName, String appName) {
                    MethodBeat.i(251);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(251);
                }
            });
        }
        MethodBeat.o(282);
    }
    public int getInteractionType() {
        // Falls back to 0 when there is no wrapped object, so a caller cannot tell that case from
        // a real type value of 0.
        MethodBeat.i(283);
        if (this.bannerAd != null) {
            int interactionType=this.bannerAd.b();
            MethodBeat.o(283);
            return interactionType;
        }
        MethodBeat.o(283);
        return 0;
    }
    public void setShowDislikeIcon(final TTObDislike.DislikeInteractionCallback listener) {
        // Forwards a selection as its position and value, and forwards a cancel separately.
        MethodBeat.i(284);
        if (this.bannerAd != null) {
            this.bannerAd.a(new n.a_2() {
                public void a(int position, String value) {
                    MethodBeat.i(225);
                    if (listener != null) {
                        listener.onSelected(position, value);
                    }
                    MethodBeat.o(225);
                }

                public void a() {
                    MethodBeat.i(226);
                    if (listener != null) {
                        listener.onCancel();
                    }
                    MethodBeat.o(226);
                }
            });
        }
        MethodBeat.o(284);
    }

    @Override
    public TTObDislike getDislikeDialog(final TTObDislike.DislikeInteractionCallback listener) {
        // Unlike setShowDislikeIcon, this passes its forwarding callback to bannerAd.b and wraps
        // the returned object in a new DislikeDialog on every call.
        MethodBeat.i(285);
        if (this.bannerAd != null) {
            TTObDislike dialog=new DislikeDialog(this.bannerAd.b(new n.a_2() {
                public void a(int position, String value) {
                    MethodBeat.i(294);
                    if (listener != null) {
                        listener.onSelected(position, value);
                    }
                    MethodBeat.o(294);
                }

                public void a() {
                    MethodBeat.i(295);
                    if (listener != null) {
                        listener.onCancel();
                    }
                    MethodBeat.o(295);
                }
            }));
            MethodBeat.o(285);
            return dialog;
        }
        MethodBeat.o(285);
        return null;
    }
    public void setSlideIntervalTime(int interval) {
        // The interval goes to bannerAd.a unchanged; no range check is made here.
        MethodBeat.i(286);
        if (this.bannerAd != null) {
            this.bannerAd.a(interval);
        }
        MethodBeat.o(286);
    }
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Returns the map from bannerAd.c() itself, or null when there is no wrapped object.
        MethodBeat.i(287);
        if (this.bannerAd != null) {
            Map<String, Object> map=this.bannerAd.c();
            MethodBeat.o(287);
            return map;
        }
        MethodBeat.o(287);
        return null;
    }
}
