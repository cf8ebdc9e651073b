/*
 * Adapts a wrapped z object to TTDrawFeedOb. Getters forward to it and convert its image objects
 * to TTObImage and its filter words to FilterWordOb. Setters and registerViewForInteraction wrap
 * the caller's listener in forwarding callbacks that hand this adapter, not the wrapped object, to
 * the listener. The no-argument constructor creates the wrapped object reflectively and leaves it
 * null if that fails, after which every method returns null, 0, or does nothing. Each method pairs
 * MethodBeat.i and MethodBeat.o with one number and calls o on every return path.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ae;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.z;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTDrawFeedOb;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.TTObDownloadStatusController;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawFeedObAdapter implements TTDrawFeedOb {
    /**
     * Package-private and not final; in this class only the two constructors assign it, and every
     * method checks it for null.
     */
    z drawAd;
    public DrawFeedObAdapter(z drawAd) {
        this.drawAd = drawAd;
    }

    /**
     * Loads the named class, builds it with its no-argument constructor and casts it to z.
     */
    public DrawFeedObAdapter(){
        MethodBeat.i(402);
        try {
            this.drawAd = (z) Class.forName("com.bytedance.sdk.openadsdk.core.x").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        MethodBeat.o(402);
    }


    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // Passes the flag to drawAd.a unchanged.
        MethodBeat.i(403);
        if (drawAd != null) {
            drawAd.a(canInterrupt);
        }
        MethodBeat.o(403);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int iconSize) {
        // Bitmap and size go through to drawAd.a without any check here.
        MethodBeat.i(404);
        if (drawAd != null) {
            drawAd.a(bitmap, iconSize);
        }
        MethodBeat.o(404);
    }

    @Override
    public void setDrawVideoListener(final DrawVideoListener listener) {
        // Callback a is forwarded as a retry click and callback b as a plain click.
        MethodBeat.i(405);
        if (drawAd != null) {
            drawAd.a(new z.a_2() {

                @Override
                public void a() {
                    MethodBeat.i(326);
                    if (listener != null) {
                        listener.onClickRetry();
                    }
                    MethodBeat.o(326);
                }

                @Override
                public void b() {
                    MethodBeat.i(327);
                    if (listener != null) {
                        listener.onClick();
                    }
                    MethodBeat.o(327);
                }
            });
        }
        MethodBeat.o(405);
    }

    @Override
    public void setVideoObListener(final TTFeedOb.VideoObListener listener) {
        // Each callback receives the wrapped video object, but the listener is given
        // DrawFeedObAdapter.this so callers only ever see the adapter. Error codes and progress
        // values pass through unchanged.
        MethodBeat.i(406);
        if (drawAd != null) {
            drawAd.a(new aa.a_2() {
                @Override
                public void a(aa ad) {
                    MethodBeat.i(471);
                    if (listener != null) {
                        listener.onVideoLoad(DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(471);
                }

                @Override
                public void a(int errorCode, int extraCode) {
                    MethodBeat.i(472);
                    if (listener != null) {
                        listener.onVideoError(errorCode, extraCode);
                    }
                    MethodBeat.o(472);
                }

                @Override
                public void b(aa ad) {
                    MethodBeat.i(473);
                    if (listener != null) {
                        listener.onVideoObStartPlay(DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(473);
                }

                @Override
                public void c(aa ad) {
                    MethodBeat.i(474);
                    if (listener != null) {
                        listener.onVideoObPaused(DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(474);
                }

                @Override
                public void d(aa ad) {
                    MethodBeat.i(475);
                    if (listener != null) {
                        listener.onVideoObContinuePlay(DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(475);
                }

                @Override
                public void a(long playPosition, long duration) {
                    MethodBeat.i(476);
                    if (listener != null) {
                        listener.onProgressUpdate(playPosition, duration);
                    }
                    MethodBeat.o(476);
                }

                @Override
                public void e(aa ad) {
                    MethodBeat.i(477);
                    if (listener != null) {
                        listener.onVideoObComplete(DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(477);
                }
            });
        }
        MethodBeat.o(406);
    }

    @Override
    public double getVideoDuration() {
        // Returns 0 when there is no wrapped object.
        MethodBeat.i(407);
        if (drawAd != null) {
            double dur=drawAd.a();
            MethodBeat.o(407);
            return dur;
        }
        MethodBeat.o(407);

        return 0;
    }

    @Nullable
    @Override
    public TTObImage getVideoCoverImage() {
        // drawAd.b() is called twice, once for the null check and again to supply the value for
        // conversion.
        MethodBeat.i(408);
        if (drawAd != null && drawAd.b() != null) {
            TTObImage image=toObImage(drawAd.b());
            MethodBeat.o(408);
            return image;
        } else {
            MethodBeat.o(408);
            return null;
        }

    }


    /**
     * Builds a TTObImage from imageInfo.a(), b() and c() in that order, so the constructor's
     * argument order must match. A null input gives null.
     */
    protected static TTObImage toObImage(ae imageInfo) {
        MethodBeat.i(409);
        if (imageInfo == null) {
            MethodBeat.o(409);
            return null;
        } else {
            TTObImage image=new TTObImage(imageInfo.a(), imageInfo.b(), imageInfo.c());
            MethodBeat.o(409);
            return image;
        }
    }
    @Override
    public Bitmap getObLogo() {
        // Returns drawAd.c() or null.
        MethodBeat.i(410);
        if (drawAd!= null) {
            Bitmap obLogo=drawAd.c();
            MethodBeat.o(410);
            return obLogo;
        } else {
            MethodBeat.o(410);
            return null;
        }
    }

    @Override
    public String getTitle() {
        // This getter and those below it follow the same pattern: forward to one method of drawAd,
        // and return null for text or 0 for numbers when there is no wrapped object.
        MethodBeat.i(411);
        if (drawAd!= null) {
            String title=drawAd.d();
            MethodBeat.o(411);
            return title;
        } else {
            MethodBeat.o(411);
            return null;
        }
    }

    @Override
    public String getDescription() {
        MethodBeat.i(412);
        if (drawAd!= null) {
            String description=drawAd.e();
            MethodBeat.o(412);
            return description;
        } else {
            MethodBeat.o(412);
            return null;
        }
    }

    @Override
    public String getButtonText() {
        MethodBeat.i(413);
        if (drawAd!= null) {
            String buttonText=drawAd.f();
            MethodBeat.o(413);
            return buttonText;
        } else {
            MethodBeat.o(413);
            return null;
        }
    }

    @Override
    public int getAppScore() {
        MethodBeat.i(414);
        if (drawAd!= null) {
            int appScore=drawAd.g();
            MethodBeat.o(414);
            return appScore;
        } else {
            MethodBeat.o(414);
            return 0;
        }
    }

    @Override
    public int getAppCommentNum() {
        MethodBeat.i(415);
        if (drawAd!= null) {
            int appCommentNum=drawAd.h();
            MethodBeat.o(415);
            return appCommentNum;
        } else {
            MethodBeat.o(415);
            return 0;
        }
    }

    @Override
    public int getAppSize() {
        MethodBeat.i(416);
        if (drawAd!= null) {
            int appSize=drawAd.i();
            MethodBeat.o(416);
            return appSize;
        } else {
            MethodBeat.o(416);
            return 0;
        }
    }

    @Override
    public String getSource() {
        MethodBeat.i(417);
        if (drawAd!= null) {
            String source=drawAd.j();
            MethodBeat.o(417);
            return source;
        } else {
            MethodBeat.o(417);
            return null;
        }
    }

    @Override
    public TTObImage getIcon() {
        // toObImage returns null for a null input, so a null from drawAd.k() also yields null.
        MethodBeat.i(418);
        if (drawAd!= null) {
            TTObImage image=toObImage(drawAd.k());
            MethodBeat.o(418);
            return image;
        } else {
            MethodBeat.o(418);
            return null;
        }

    }

    @Override
    public List<TTObImage> getImageList() {
        MethodBeat.i(419);
        // The list is created before the check. When drawAd.l() is null the result is null, but an
        // empty source yields an empty list. An entry that is null in the source becomes a null
        // element.
        List<TTObImage> imgList = new ArrayList<>();
        if (drawAd != null && drawAd.l() != null) {
            for (ae imageInfo : drawAd.l()) {
                imgList.add(toObImage(imageInfo));
            }
            MethodBeat.o(419);
            return imgList;
        } else {
            MethodBeat.o(419);
            return null;
        }
    }



    @Override
    public int getInteractionType() {
        MethodBeat.i(420);
        if (drawAd!= null) {
            int interactionType=drawAd.m();
            MethodBeat.o(420);
            return interactionType;
        } else {
            MethodBeat.o(420);
            return 0;
        }
    }


    @Override
    public int getImageMode() {
        MethodBeat.i(421);
        if (drawAd!= null) {
            int imageMode=drawAd.n();
            MethodBeat.o(421);
            return imageMode;
        } else {
            MethodBeat.o(421);
            return 0;
        }
    }


    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(422);
        // Same null-versus-empty rule as getImageList. An entry whose conversion fails is added as
        // a null element.
        List<FilterWordOb> list = new ArrayList<>();
        if (drawAd != null && drawAd.o() != null) {
            for (com.bytedance.sdk.openadsdk.d filterWord : drawAd.o()) {
                list.add(toFilterWord(filterWord));
            }
            MethodBeat.o(422);
            return list;
        } else {
            MethodBeat.o(422);
            return null;
        }
    }

    @Override
    public TTObDislike getDislikeDialog(Activity activity) {
        // Wraps whatever drawAd.a(activity) returns in a new DislikeDialog on each call.
        MethodBeat.i(423);
        if (drawAd!= null) {
            DislikeDialog dialog=new DislikeDialog(drawAd.a(activity));
            MethodBeat.o(423);
            return dialog;
        } else {
            MethodBeat.o(423);
            return null;
        }
    }

    @Override
    public TTObDislike getDislikeDialog(TTObDislikeDialogAbstract dislikeDialogAbstract) {
        // Same as the Activity overload, but hands the caller's dialog object to drawAd.a.
        MethodBeat.i(424);
        if (drawAd!= null) {
            DislikeDialog dialog=new DislikeDialog(drawAd.a(dislikeDialogAbstract));
            MethodBeat.o(424);
            return dialog;
        } else {
            MethodBeat.o(424);
            return null;
        }
    }

    /**
     * Copies id from a(), selected flag from c() and name from b(), then converts each option
     * recursively. It keeps only non-null options whose isValid() is true. Any Throwable turns
     * this word into null, which also drops it from its parent's options. Example: options [x, y],
     * where y throws while converting, give a word holding only x.
     */
    private static FilterWordOb toFilterWord(com.bytedance.sdk.openadsdk.d innerFilterWord) {
        MethodBeat.i(425);
        if (innerFilterWord == null) {
            MethodBeat.o(425);
            return null;
        }
        try {
            FilterWordOb word = new FilterWordOb();
            word.setId(innerFilterWord.a());
            word.setIsSelected(innerFilterWord.c());
            word.setName(innerFilterWord.b());
            List<com.bytedance.sdk.openadsdk.d> options = innerFilterWord.d();
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    FilterWordOb opt = toFilterWord(options.get(i));
                    if (opt != null) {
                        if (opt.isValid()) {
                            word.addOption(opt);
                        }
                    }
                }
            }
            MethodBeat.o(425);
            return word;
        } catch (Throwable e) {
            MethodBeat.o(425);
            return null;
        }
    }

    @Override
    public TTObDownloadStatusController getDownloadStatusController() {
        MethodBeat.i(426);
        // A controller is returned only when drawAd.p() is non-null at this moment. Its two
        // methods look up drawAd.p() again each time they are called instead of keeping the object
        // checked here.
        if (drawAd!=null&&drawAd.p()!=null){
            TTObDownloadStatusController controller=new TTObDownloadStatusController() {
                @Override
                public void changeDownloadStatus() {
                    // changeDownloadStatus maps to p().a() and cancelDownload to p().b().
                    MethodBeat.i(302);
                    DrawFeedObAdapter.this.drawAd.p().a();
                    MethodBeat.o(302);
                }

                @Override
                public void cancelDownload() {
                    MethodBeat.i(303);
                    DrawFeedObAdapter.this.drawAd.p().b();
                    MethodBeat.o(303);
                }
            };
            MethodBeat.o(426);
            return controller;
        }else{
            MethodBeat.o(426);
            return null;
        }

    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView,final TTNativeOb.ObInteractionListener listener) {
        MethodBeat.i(427);
        // The if has no braces, so it guards only the drawAd.a call and MethodBeat.o still runs
        // when drawAd is null. Callback a with a view forwards a click, b forwards a creative
        // click, and a without a view forwards a show.
        if (drawAd!= null)
            drawAd.a(container, clickView, new ag.a_2() {
                @Override
                public void a(View view, ag drawFeedObj) {
                    MethodBeat.i(540);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(540);
                }

                @Override
                public void b(View view, ag drawFeedObj) {
                    MethodBeat.i(541);
                    if (listener != null) {
                        listener.onObCreativeClick(view, DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(541);
                }

                @Override
                public void a(ag drawFeedObj) {
                    MethodBeat.i(542);
                    if (listener != null) {
                        listener.onObShow(DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(542);
                }
            });
        MethodBeat.o(427);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews,final TTNativeOb.ObInteractionListener listener) {
        // Same forwarding as the single-view overload, but with lists of click views.
        // creativeViews may be null and is passed through as given.
        MethodBeat.i(428);
        if (drawAd!= null)
            drawAd.a(container, clickViews, creativeViews, new ag.a_2() {
                @Override
                public void a(View view, ag drawFeedObj) {
                    MethodBeat.i(347);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(347);
                }

                @Override
                public void b(View view, ag drawFeedObj) {
                    MethodBeat.i(348);
                    if (listener != null) {
                        listener.onObCreativeClick(view,  DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(348);
                }

                @Override
                public void a(ag drawFeedObj) {
                    MethodBeat.i(349);
                    if (listener != null) {
                        listener.onObShow( DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(349);
                }
            });
        MethodBeat.o(428);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, @Nullable View creativeClickView,final TTNativeOb.ObInteractionListener listener) {
        // Adds a separate creative click view, which may be null, to the list overload. The
        // callback mapping is the same.
        MethodBeat.i(429);
        if(drawAd!= null)
            this.drawAd.a(container, clickViews, creativeViews, creativeClickView, new ag.a_2() {
                @Override
                public void a(View view, ag drawFeedObj) {
                    MethodBeat.i(534);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(534);
                }

                @Override
                public void b(View view, ag drawFeedObj) {
                    MethodBeat.i(535);
                    if (listener != null) {
                        listener.onObCreativeClick(view, DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(535);
                }

                @Override
                public void a(ag drawFeedObj) {
                    MethodBeat.i(536);
                    if (listener != null) {
                        listener.onObShow(DrawFeedObAdapter.this);
                    }
                    MethodBeat.o(536);
                }
            });
        MethodBeat.o(429);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        // Uses the same six-way mapping of download callbacks to TTObAppDownloadListener as the
        // banner adapter.
        MethodBeat.i(430);
        if (this.drawAd!=null)
            this.drawAd.a(new u() {

                public void a() {
                    MethodBeat.i(381);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(381);
                }

                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(382);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(382);
                }

                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(383);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(383);
                }

                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(384);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(384);
                }

                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(385);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(385);
                }

                public void a(String fileName, String appName) {
                    MethodBeat.i(386);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(386);
                }
            });
        MethodBeat.o(430);
    }
    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        // Forwards the activity to drawAd.b. The NonNull annotation is not checked at runtime
        // here.
        MethodBeat.i(431);
        if (this.drawAd!=null)
            this.drawAd.b(activity);
        MethodBeat.o(431);
    }

    public View getObView(){
        // Returns drawAd.q() or null.
        MethodBeat.i(432);
        if (this.drawAd!=null)
        {
            View view = this.drawAd.q();
            MethodBeat.o(432);
            return  view;
        }else{
            MethodBeat.o(432);
            return null;
        }

    }
    public Map<String,Object> getMediaExtraInfo(){
        // Returns drawAd.r() as is, or null when there is no wrapped object.
        MethodBeat.i(433);
        if (this.drawAd!=null){
            Map<String, Object> map=this.drawAd.r();
            MethodBeat.o(433);
            return  map;
        }
        MethodBeat.o(433);
        return null;
    }
}
