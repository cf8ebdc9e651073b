/*
 * Adapts an aa object to TTFeedOb by storing it in the nativeAd field inherited from
 * NativeAdWrapper, and adds the video listener, duration and view on top. Because the class is not
 * abstract, any TTFeedOb member not defined here must come from NativeAdWrapper. Each method pairs
 * MethodBeat.i and MethodBeat.o with one number and calls o before every return.
 */
package com.belratia.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.aa;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTFeedOb;

public class VideoFeedObAdapter extends NativeAdWrapper  implements TTFeedOb
{
    /**
     * Assigns the inherited field directly and records no MethodBeat marks. A null argument turns
     * every method below into a no-op or a null/0 result.
     */
    public VideoFeedObAdapter(aa videoAd) {
        this.nativeAd = videoAd;
    }


    @Override
    public void setVideoObListener(final TTFeedOb.VideoObListener listener) {
        MethodBeat.i(288);
        if (nativeAd != null) {
            nativeAd.a(new aa.a_2() {
                @Override
                public void a(aa ad) {
                    MethodBeat.i(270);
                    // The null check happens at event time, so a null listener silently drops the
                    // events.
                    if (listener != null) {
                        listener.onVideoLoad(VideoFeedObAdapter.this);
                    }
                    MethodBeat.o(270);
                }

                @Override
                public void a(int errorCode, int extraCode) {
                    MethodBeat.i(271);
                    if (listener != null) {
                        listener.onVideoError(errorCode, extraCode);
                    }
                    MethodBeat.o(271);
                }

                @Override
                public void b(aa ad) {
                    MethodBeat.i(272);
                    if (listener != null) {
                        listener.onVideoObStartPlay(VideoFeedObAdapter.this);
                    }
                    MethodBeat.o(272);
                }

                @Override
                public void c(aa ad) {
                    MethodBeat.i(273);
                    if (listener != null) {
                        listener.onVideoObPaused(VideoFeedObAdapter.this);
                    }
                    MethodBeat.o(273);
                }

                @Override
                public void d(aa ad) {
                    MethodBeat.i(274);
                    if (listener != null) {
                        listener.onVideoObContinuePlay(VideoFeedObAdapter.this);
                    }
                    MethodBeat.o(274);
                }

                @Override
                public void a(long playPosition, long duration) {
                    MethodBeat.i(275);
                    if (listener != null) {
                        listener.onProgressUpdate(playPosition, duration);
                    }
                    MethodBeat.o(275);
                }

                @Override
                public void e(aa ad) {
                    MethodBeat.i(276);
                    if (listener != null) {
                        listener.onVideoObComplete(VideoFeedObAdapter.this);
                    }
                    MethodBeat.o(276);
                }
            });
        }
        MethodBeat.o(288);
    }

    @Override
    public double getVideoDuration() {
        // Returns nativeAd.a() as a double, or 0 when there is no wrapped object.
        MethodBeat.i(289);
        if (nativeAd != null) {
            double duration=nativeAd.a();
            MethodBeat.o(289);
            return duration;
        }
        MethodBeat.o(289);
        return 0;
    }


    @Override
    public View getObView() {
        // Returns nativeAd.q() or null.
        MethodBeat.i(290);
        if (nativeAd != null) {
            View video=nativeAd.q();
            MethodBeat.o(290);
            return video;
        }
        MethodBeat.o(290);
        return null;
    }
}
