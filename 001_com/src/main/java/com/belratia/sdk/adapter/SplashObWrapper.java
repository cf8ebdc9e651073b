/*
 * Adapts an ak splash ad to TTSplashOb. The getters pass ak's a, b and c straight through. Each
 * listener setter wraps the app's listener in an anonymous ak.a or u and hands that to ak. The
 * wrappers capture the app's listener and test it for null on every callback, so a null listener
 * is still registered but hears nothing. Every method brackets its body with MethodBeat.i and
 * MethodBeat.o under one number, and each return path calls o before it leaves.
 */
package com.belratia.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.ak;
import com.bytedance.sdk.openadsdk.u;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTSplashOb;

import java.util.Map;

/**
 * Wraps an ak splash ad and forwards each TTSplashOb call to it. With a null ak every method does
 * nothing or returns 0 or null.
 */
public class SplashObWrapper implements TTSplashOb {

    /**
     * Set only by the constructor and never replaced in this class, so a wrapper built around null
     * stays inert for its whole life.
     */
    private ak splashAd;

    public SplashObWrapper(ak splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public View getSplashView() {
        MethodBeat.i(311);
        if (splashAd != null) {
            View view = splashAd.a();
            MethodBeat.o(311);
            return view;
        }
        MethodBeat.o(311);
        return null;
    }

    @Override
    public void setSplashInteractionListener(final ObInteractionListener listener) {
        MethodBeat.i(312);
        if (splashAd != null) {
            // ak.a's methods are told apart only by their parameters: a and b with a view and a
            // type are click and show, while a and b with no parameters are skip and time over.
            splashAd.a(new ak.a() {
                @Override
                public void a(View view, int type) {
                    MethodBeat.i(449);
                    if (listener != null) {
                        listener.onObClicked(view, type);
                    }
                    MethodBeat.o(449);
                }

                @Override
                public void b(View view, int type) {
                    MethodBeat.i(450);
                    if (listener != null) {
                        listener.onObShow(view, type);
                    }
                    MethodBeat.o(450);
                }

                @Override
                public void a() {
                    MethodBeat.i(451);
                    if (listener != null) {
                        listener.onObSkip();
                    }
                    MethodBeat.o(451);
                }

                @Override
                public void b() {
                    MethodBeat.i(452);
                    if (listener != null) {
                        listener.onObTimeOver();
                    }
                    MethodBeat.o(452);
                }
            });
        }
        MethodBeat.o(312);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(313);
        if (splashAd != null) {
            // u's methods map by letter and by argument count: a() is idle; a, b and c with four
            // arguments are active, paused and failed; a with three is finished; a with two is
            // installed. Byte counts and names pass through unchanged.
            splashAd.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(453);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(453);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(454);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(454);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(455);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(455);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(456);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(456);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(457);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(457);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(458);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(458);
                }
            });
        }
        MethodBeat.o(313);
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(314);
        if (splashAd != null) {
            // The type comes from ak.b untouched; no mapping to other values happens here.
            int interactionType = splashAd.b();
            MethodBeat.o(314);
            return interactionType;
        }
        MethodBeat.o(314);
        return 0;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(315);
        if (splashAd != null) {
            // The map from ak.c is returned as is and is not copied here, so the caller holds
            // whatever object ak hands out.
            Map<String, Object> mediaInfo = splashAd.c();
            MethodBeat.o(315);
            return mediaInfo;
        }
        MethodBeat.o(315);
        return null;
    }
}
