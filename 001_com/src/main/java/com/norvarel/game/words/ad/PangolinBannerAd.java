/*
 * Loads one Pangolin express banner for a slot id and places it at the bottom centre of a
 * container that the caller owns. show starts loadBanner, which builds a slot request. When the
 * SDK returns ads, bindExpressListeners hooks render, download and dislike callbacks onto the
 * first ad before rendering it. Only a successful render attaches a view, while each new load,
 * load error or dislike choice detaches the view held in adView. All callbacks share adView,
 * container and lastRenderTime, so a later load replaces the earlier banner.
 */
package com.norvarel.game.words.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTNativeExpressOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObSlot;
import com.norvarel.platform.log.LogUtils;

import java.util.List;

public class PangolinBannerAd implements PangolinAd {

    private ViewGroup container;
    /**
     * The express view last attached to container; it is replaced on each successful render and
     * removed only while it still has a parent.
     */
    private View adView;
    /**
     * Set on the first download progress callback, so the in-progress message is logged once per
     * banner instance and not on every progress tick.
     */
    private boolean downloadStarted = false;
    /**
     * Time taken just before render(), used to log how many milliseconds rendering took to succeed
     * or fail.
     */
    private long lastRenderTime = 0;
    /**
     * Shared by every attached view: wrap content, pinned to the parent's bottom and centred
     * horizontally.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public PangolinBannerAd(ViewGroup container) {
        MethodBeat.i(1303);
        this.container = container;
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        MethodBeat.o(1303);
    }

    @Override
    public void show(Context context, PangolinAdParam param, PangolinAdCallback callback) {
        MethodBeat.i(1304);
        if (param == null) {
            MethodBeat.o(1304);
            return;
        }
        // Loading needs an Activity; any other context returns without a request. A width of 350
        // and a height of 0 are passed as the express size.
        if (context instanceof Activity) {
            loadBanner((Activity) context, container, param.getCodeId(), 350, 0);
        }
        MethodBeat.o(1304);
    }

    private void loadBanner(final Activity activity, final ViewGroup container, String codeId, float expressWidth, float expressHeight) {
        MethodBeat.i(1305);
        PangolinAdManager.getManager().requestPermissionIfNecessary(activity);
        //创建广告请求参数
        if (adView != null && adView.getParent() != null) {
            // Detaching before the request means the old banner disappears even if the new load
            // fails.
            container.removeView(adView);
        }

        // One ad per request, using the caller's express size and an image size of 640 by 320.
        TTObSlot obSlotBanner = new TTObSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setObCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        PangolinAdManager.getManager().createObNative(activity).loadBannerExpressOb(obSlotBanner, new TTObNative.NativeExpressObListener() {
            @Override
            public void onError(int code, String message) {
                MethodBeat.i(1278);
                LogUtils.log("load error : " + code + ", " + message);
                // A failed load also clears the banner that was showing.
                if (adView != null && adView.getParent() != null) {
                    container.removeView(adView);
                }
                MethodBeat.o(1278);
            }

            @Override
            public void onNativeExpressObLoad(List<TTNativeExpressOb> ads) {
                MethodBeat.i(1279);
                // A null or empty list leaves the current banner in place.
                if (ads == null || ads.size() == 0) {
                    MethodBeat.o(1279);
                    return;
                }
                // Only the first ad is used, since the slot asks for one.
                TTNativeExpressOb nativeExpressOb = ads.get(0);
                // Listeners are bound before render() so that the render result callbacks are
                // received.
                bindExpressListeners(activity, nativeExpressOb);
                lastRenderTime = System.currentTimeMillis();
                // lastRenderTime is stamped immediately before render(), so the logged durations
                // cover rendering only.
                nativeExpressOb.render();
                MethodBeat.o(1279);
            }
        });
        MethodBeat.o(1305);
    }

    private void bindExpressListeners(Activity activity, TTNativeExpressOb nativeExpressOb) {
        MethodBeat.i(1306);
        nativeExpressOb.setExpressInteractionListener(new TTNativeExpressOb.ExpressObInteractionListener() {
            @Override
            public void onObClicked(View view, int type) {
                MethodBeat.i(1289);
                LogUtils.log("广告被点击");
                MethodBeat.o(1289);
            }

            @Override
            public void onObShow(View view, int type) {
                MethodBeat.i(1290);
                LogUtils.log("广告展示");
                MethodBeat.o(1290);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

                MethodBeat.i(1291);
                // Logs the milliseconds elapsed since lastRenderTime; for example, render() at
                // 1000 and failure at 1250 logs 250.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - lastRenderTime));
                LogUtils.log(msg + " code:" + code);
                MethodBeat.o(1291);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                MethodBeat.i(1292);
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - lastRenderTime));
                LogUtils.log("渲染成功");
                // The previous view is detached before the freshly rendered one is added, so the
                // container holds at most one banner from this instance.
                if (adView != null && adView.getParent() != null) {
                    container.removeView(adView);
                }
                adView = view;
                container.addView(adView, layoutParams);
                MethodBeat.o(1292);
            }
        });
        //dislike设置
        bindDislike(activity, nativeExpressOb, false);
        // 4: the ad's interaction is an app download
        if (nativeExpressOb.getInteractionType() != 4) {
            // Other interaction types return here without a download listener.
            MethodBeat.o(1306);
            return;
        }
        nativeExpressOb.setDownloadListener(new TTObAppDownloadListener() {
            @Override
            public void onIdle() {
                MethodBeat.i(1283);
                LogUtils.log("点击开始下载");
                MethodBeat.o(1283);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                MethodBeat.i(1284);
                if (!downloadStarted) {
                    downloadStarted = true;
                    LogUtils.log("下载中，点击暂停");
                }
                MethodBeat.o(1284);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                MethodBeat.i(1285);
                LogUtils.log("下载暂停，点击继续");
                MethodBeat.o(1285);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                MethodBeat.i(1286);
                LogUtils.log("下载失败，点击重新下载");
                MethodBeat.o(1286);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                MethodBeat.i(1287);
                LogUtils.log("安装完成，点击图片打开");
                MethodBeat.o(1287);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                MethodBeat.i(1288);
                LogUtils.log("点击安装");
                MethodBeat.o(1288);
            }
        });
        MethodBeat.o(1306);
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(Activity activity, TTNativeExpressOb ad, boolean customStyle) {
        // bindExpressListeners passes customStyle false, so from there only the default popup
        // branch runs.
        MethodBeat.i(1307);
        // The custom branch builds a PangolinDislikeDialog from the ad's filter words; when there
        // are none, it returns and the ad keeps no dislike handler.
        if (customStyle) {
            //使用自定义样式
            List<FilterWordOb> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                MethodBeat.o(1307);
                return;
            }

            final PangolinDislikeDialog dislikeDialog = new PangolinDislikeDialog(activity, words);
            dislikeDialog.setListener(new PangolinDislikeDialog.OnFilterSelectListener() {
                @Override
                public void onFilterSelected(FilterWordOb filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    MethodBeat.i(1293);
                    LogUtils.log("点击 " + filterWord.getName());
                    // Choosing a reason removes the banner if it is still attached.
                    if (adView != null && adView.getParent() != null) {
                        container.removeView(adView);
                    }
                    MethodBeat.o(1293);
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            MethodBeat.o(1307);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTObDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                MethodBeat.i(1254);
                LogUtils.log("点击 " + value);
                // Picking an option in the default popup removes the banner, while cancel only
                // logs.
                if (adView != null && adView.getParent() != null) {
                    container.removeView(adView);
                }
                MethodBeat.o(1254);

            }

            @Override
            public void onCancel() {
                MethodBeat.i(1255);
                LogUtils.log("点击取消 ");
                MethodBeat.o(1255);
            }
        });
        MethodBeat.o(1307);
    }
}
