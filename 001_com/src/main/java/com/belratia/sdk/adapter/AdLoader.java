/*
 * Implements TTObNative by forwarding each ad load request to an instance of the SDK class u,
 * which the constructor builds by reflection and keeps in adManager. Each load method first turns
 * the caller's TTObSlot into an SDK request through buildAdRequest. It then hands that request to
 * adManager along with an anonymous callback of one of the q listener types. The callback passes
 * errors on unchanged and wraps each delivered SDK ad object in the matching adapter or wrapper
 * class before handing it to the caller's listener. If construction failed, adManager stays null
 * and every load method returns without ever calling the listener.
 */
package com.belratia.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.af;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.ak;
import com.bytedance.sdk.openadsdk.core.u;
import com.bytedance.sdk.openadsdk.q;
import com.bytedance.sdk.openadsdk.v;
import com.bytedance.sdk.openadsdk.z;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTDrawFeedOb;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeExpressOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.model.TTObSlot;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class AdLoader implements TTObNative {

    /**
     * Set only by the constructor and null if reflection failed there; every load method tests it
     * on each call, so a failed setup shows up only as listeners that never fire.
     */
    private u adManager;
    AdLoader(Context context) {
    	// Each method and callback in this class opens with MethodBeat.i and closes with
    	// MethodBeat.o using the same number; the anonymous callbacks carry numbers of their own,
    	// separate from the enclosing method's.
    	MethodBeat.i(357);
        // The SDK's loader is created through reflection
        try {
            // The class is looked up by its fully qualified name at run time, and getConstructor
            // only finds a public constructor taking exactly one Context.
            Class<?> aClass = Class.forName("com.bytedance.sdk.openadsdk.core.u");
            Constructor<?> constructor = aClass.getConstructor(Context.class);
            constructor.setAccessible(true);
            // Any exception thrown inside the constructor itself reaches the catch below wrapped
            // in InvocationTargetException.
            adManager = (u) constructor.newInstance(context);
        } catch (ClassNotFoundException e) {
            // Each listed failure is only printed, and the constructor still completes with
            // adManager left null; exceptions not listed here, such as a failed cast, propagate
            // out of the constructor instead.
            e.printStackTrace();
        }catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        MethodBeat.o(357);
    }

    /**
     * Copies the slot's fields into the SDK builder a_2.a_3 and calls a() at the end to produce
     * the request; obSlot must not be null, because every getter is called on it.
     */
    private com.bytedance.sdk.openadsdk.a_2 buildAdRequest(@NonNull TTObSlot obSlot) {
    	MethodBeat.i(358);
        // The builder's setters share one-letter names and differ only by parameter types, so the
        // call order and the argument types decide which slot value fills which request field. The
        // first two-argument a takes the image width and height and the second takes the express
        // view width and height, so swapping or merging these calls can send a size to the wrong
        // field.
        com.bytedance.sdk.openadsdk.a_2 obRequest = new com.bytedance.sdk.openadsdk.a_2.a_3()
                .a(obSlot.getCodeId())
                .a(obSlot.isSupportDeepLink())
                .a(obSlot.getImgAcceptedWidth(), obSlot.getImgAcceptedHeight())
                .a(obSlot.getObCount())
                .c(obSlot.getMediaExtra())
                .d(obSlot.getNativeObType())
                .a(obSlot.getExpressViewAcceptedWidth(), obSlot.getExpressViewAcceptedHeight())
                .c(obSlot.getOrientation())
                .b(obSlot.getRewardAmount())
                .d(obSlot.getUserID())
                .b(obSlot.getRewardName())
                .a();
        MethodBeat.o(358);
        return obRequest;
    }

    @Override
    public void loadFeedOb(TTObSlot adSlot, @NonNull final FeedObListener listener) {
    	MethodBeat.i(359);
        if (adManager!=null){
            // Feed requests use the q.c callback, and the argument types pick which a overload of
            // adManager is called.
            adManager.a(buildAdRequest(adSlot), new q.c() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(543);
                    // The listener is checked for null despite the @NonNull annotation, so a null
                    // listener silently drops the result instead of throwing.
                    if(listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(543);
                }

                @Override
                public void a(List<aa> ads) {
                	MethodBeat.i(544);
                    if (listener != null) {
                        // Builds a fresh list for each delivery, keeping the SDK's order and
                        // holding one VideoFeedObAdapter per aa; an empty ads list reaches
                        // onFeedObLoad as an empty list.
                        List<TTFeedOb> tFeedAds = new ArrayList<>();
                        for (aa ad : ads) {
                            tFeedAds.add(new VideoFeedObAdapter(ad));
                        }
                        listener.onFeedObLoad(tFeedAds);
                    }
                    MethodBeat.o(544);
                }

            });
        }
        MethodBeat.o(359);
    }

    @Override
    public void loadDrawFeedOb(TTObSlot obSlot, @NonNull final DrawFeedObListener listener) {
    	MethodBeat.i(360);
        if (adManager!=null){
            // Draw feed passes a q.b callback, so it reaches a different a overload than
            // loadFeedOb, and each z becomes a DrawFeedObAdapter.
            adManager.a(buildAdRequest(obSlot), new q.b() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(391);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(391);

                }
                @Override
                public void a(List<z> ads) {
                	MethodBeat.i(392);
                    if (listener != null){
                        List<TTDrawFeedOb> tDrawAds = new ArrayList<>();
                        for (z ad:ads){
                            tDrawAds.add(new DrawFeedObAdapter(ad));
                        }
                        listener.onDrawFeedObLoad(tDrawAds);
                    }
                    MethodBeat.o(392);

                }
            });
        }
        MethodBeat.o(360);
    }

    @Override
    public void loadExpressDrawFeedOb(TTObSlot obSlot, @NonNull final NativeExpressObListener listener) {
    	MethodBeat.i(361);
        if (adManager!=null){
            // Express draw feed calls adManager.b, while loadNativeExpressOb, loadBannerExpressOb
            // and loadInteractionExpressOb call a, c and d. All four use the same q.g callback and
            // NativeExpressAdapter wrapping, so only the adManager method called tells these
            // requests apart.
            adManager.b(buildAdRequest(obSlot), new q.g() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(502);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(502);

                }
                @Override
                public void a(List<ah> ads) {
                	MethodBeat.i(503);
                    if (listener != null){
                        List<TTNativeExpressOb> tNativeExpressAds = new ArrayList<>();
                        for (ah ad:ads){
                            tNativeExpressAds.add(new NativeExpressAdapter(ad));
                        }
                        listener.onNativeExpressObLoad(tNativeExpressAds);
                    }
                    MethodBeat.o(503);

                }
            });
        }
        MethodBeat.o(361);
    }

    @Override
    public void loadNativeOb(TTObSlot obSlot, @NonNull final NativeObListener listener) {
    	MethodBeat.i(362);
        if (adManager!=null){
            // Native requests go through the q.f overload, and each ag is wrapped in a
            // NativeObWrapper.
            adManager.a(buildAdRequest(obSlot), new q.f() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(319);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(319);

                }
                @Override
                public void a(List<ag> ads) {
                	MethodBeat.i(320);
                    if (listener != null){
                        List<TTNativeOb> tNativeAds = new ArrayList<>();
                        for (ag ad:ads){
                            tNativeAds.add(new NativeObWrapper(ad));
                        }
                        listener.onNativeObLoad(tNativeAds);
                    }
                    MethodBeat.o(320);

                }
            });
        }
        MethodBeat.o(362);
    }
    @Override
    public void loadBannerOb(TTObSlot obSlot, @NonNull final BannerObListener listener) {
    	MethodBeat.i(363);
        if (adManager!=null){
            // Banner, interaction, splash, reward video and full screen requests each get one ad
            // object back, not a list, so their success callbacks wrap a single ad.
            adManager.a(buildAdRequest(obSlot), new q.a_2() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(440);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(440);

                }
                @Override
                public void a(v ad) {
                	MethodBeat.i(441);
                    if (listener != null){
                        listener.onBannerObLoad(new BannerObAdapter(ad));
                    }
                    MethodBeat.o(441);

                }
            });
        }
        MethodBeat.o(363);
    }

    @Override
    public void loadInteractionOb(TTObSlot obSlot, @NonNull final InteractionObListener listener) {
    	MethodBeat.i(364);
        if (adManager!=null){
            // The q.e callback delivers one af, and that ad is wrapped in an InteractionAdapter.
            adManager.a(buildAdRequest(obSlot), new q.e() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(304);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(304);

                }
                @Override
                public void a(af ad) {
                	MethodBeat.i(305);
                    if (listener != null){
                        listener.onInteractionObLoad(new InteractionAdapter(ad));
                    }
                    MethodBeat.o(305);

                }


            });
        }
        MethodBeat.o(364);
    }

    @Override
    public void loadSplashOb(TTObSlot obSlot,  @NonNull final SplashObListener listener, int timeout) {
    	// Works the same as the two-argument overload below, except that timeout is passed as the
    	// last argument of adManager.a; its unit and allowed range are not checked here.
    	MethodBeat.i(365);
        if (adManager!=null){
            adManager.a(buildAdRequest(obSlot), new q.i() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(446);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(446);

                }

                // The no-argument a() of q.i is passed on as onTimeout, which keeps it apart from
                // the coded error path above.
                @Override
                public void a() {
                	MethodBeat.i(447);
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    MethodBeat.o(447);

                }

                // Each loaded splash ad is wrapped in a new SplashObWrapper.
                @Override
                public void a(ak ad) {
                	MethodBeat.i(448);
                    if (listener != null){
                        listener.onSplashObLoad(new SplashObWrapper(ad));
                    }
                    MethodBeat.o(448);

                }
            }, timeout);
        }
        MethodBeat.o(365);

    }

    @Override
    public void loadSplashOb(TTObSlot obSlot,  @NonNull final SplashObListener listener) {
    	MethodBeat.i(366);
        if (adManager!=null){
            // With no timeout argument, this call resolves to the two-argument a overload on
            // adManager.
            adManager.a(buildAdRequest(obSlot), new q.i() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(291);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(291);

                }

                @Override
                public void a() {
                	MethodBeat.i(292);
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    MethodBeat.o(292);

                }

                @Override
                public void a(ak ad) {
                	MethodBeat.i(293);
                    if (listener != null){
                        listener.onSplashObLoad(new SplashObWrapper(ad));
                    }
                    MethodBeat.o(293);

                }
            });
        }
        MethodBeat.o(366);

    }

    @Override
    public void loadRewardVideoOb(TTObSlot obSlot, @NonNull final RewardVideoObListener listener) {
    	MethodBeat.i(367);
        if (adManager!=null){
            // The q.h callback has three entry points: the error, the loaded ai wrapped in a
            // RewardVideoObWrapper, and a no-argument a().
            adManager.a(buildAdRequest(obSlot), new q.h() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(241);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(241);

                }
                @Override
                public void a(ai ad) {
                	MethodBeat.i(242);
                    if (listener != null){
                        listener.onRewardVideoObLoad(new RewardVideoObWrapper(ad));
                    }
                    MethodBeat.o(242);

                }

                // For reward video the no-argument a() maps to onRewardVideoCached, not to a
                // timeout as it does for splash.
                @Override
                public void a() {
                	MethodBeat.i(243);
                    if (listener != null) {
                        listener.onRewardVideoCached();
                    }
                    MethodBeat.o(243);

                }
            });
        }
        MethodBeat.o(367);
    }

    @Override
    public void loadFullScreenVideoOb(TTObSlot obSlot, @NonNull final FullScreenVideoObListener listener) {
    	MethodBeat.i(368);
        if (adManager!=null){
            // Mirrors loadRewardVideoOb through the q.d callback, and each ab is wrapped in a
            // FullScreenVideoAdapter.
            adManager.a(buildAdRequest(obSlot), new q.d() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(342);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(342);

                }
                @Override
                public void a(ab ad) {
                	MethodBeat.i(343);
                    if (listener != null){
                        listener.onFullScreenVideoObLoad(new FullScreenVideoAdapter(ad));
                    }
                    MethodBeat.o(343);

                }

                // The no-argument a() maps to onFullScreenVideoCached.
                @Override
                public void a() {
                	MethodBeat.i(344);
                    if (listener != null) {
                        listener.onFullScreenVideoCached();
                    }
                    MethodBeat.o(344);

                }

            });
        }
        MethodBeat.o(368);
    }


    @Override
    public void loadNativeExpressOb(TTObSlot obSlot, @NonNull final NativeExpressObListener listener) {
    	MethodBeat.i(369);
        if (adManager!=null){
            // Uses adManager.a with q.g; the same callback body appears in the express draw,
            // banner express and interaction express loaders.
            adManager.a(buildAdRequest(obSlot), new q.g() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(545);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(545);

                }
                @Override
                public void a(List<ah> ads) {
                	MethodBeat.i(546);
                    if (listener != null){
                        List<TTNativeExpressOb> tNativeExpressAds = new ArrayList<>();
                        for (ah ad:ads){
                            tNativeExpressAds.add(new NativeExpressAdapter(ad));
                        }
                        listener.onNativeExpressObLoad(tNativeExpressAds);
                    }
                    MethodBeat.o(546);

                }
            });
        }
        MethodBeat.o(369);

    }

    @Override
    public void loadBannerExpressOb(TTObSlot obSlot, @NonNull final NativeExpressObListener listener) {
    	MethodBeat.i(370);
        if (adManager!=null){
            // Banner express goes through adManager.c, and its results reach onNativeExpressObLoad
            // like the other express types.
            adManager.c(buildAdRequest(obSlot), new q.g() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(387);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(387);

                }
                @Override
                public void a(List<ah> ads) {
                	MethodBeat.i(388);
                    if (listener != null){
                        List<TTNativeExpressOb> tNativeExpressAds = new ArrayList<>();
                        for (ah ad:ads){
                            tNativeExpressAds.add(new NativeExpressAdapter(ad));
                        }
                        listener.onNativeExpressObLoad(tNativeExpressAds);
                    }
                    MethodBeat.o(388);

                }
            });
        }
        MethodBeat.o(370);
    }

    @Override
    public void loadInteractionExpressOb(TTObSlot obSlot, @NonNull final NativeExpressObListener listener) {
    	MethodBeat.i(371);
        if (adManager!=null){
            // Interaction express goes through adManager.d and hands back NativeExpressAdapter
            // objects, the same as the other q.g loaders.
            adManager.d(buildAdRequest(obSlot), new q.g() {
                @Override
                public void a(int code, String message) {
                	MethodBeat.i(504);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MethodBeat.o(504);

                }
                @Override
                public void a(List<ah> ads) {
                	MethodBeat.i(505);
                    if (listener != null){
                        List<TTNativeExpressOb> tNativeExpressAds = new ArrayList<>();
                        for (ah ad:ads){
                            tNativeExpressAds.add(new NativeExpressAdapter(ad));
                        }
                        listener.onNativeExpressObLoad(tNativeExpressAds);
                    }
                    MethodBeat.o(505);

                }
            });
        }
        MethodBeat.o(371);
    }

}
