/*
 * Reads the ad SDK's app id and name from the manifest meta-data, starts the SDK once through
 * createManager and keeps the resulting manager in static fields. showAd turns the type code in a
 * PangolinAdParam into a banner or reward video ad object and hands it the context, parameters and
 * callback. Reward video ads fetch this manager through getManager, so init must have run with a
 * nonzero app id before one is shown.
 */
package com.norvarel.game.words.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.belratia.sdk.api.config.TTObConfig;
import com.belratia.sdk.api.config.TTObManager;
import com.belratia.sdk.api.config.TTObSdk;

public class PangolinAdManager {

    private  static TTObManager manager = null;
    private static boolean initialized = false;

    public static boolean isInitialized(){
        return initialized;
    }
    public static TTObManager getManager(){ return manager; }

    /**
     * 获取配置的广告参数
     */
    public static void init(Context context) {
        // The flag is set only inside createManager, so while the app id is zero every later call
        // reads the meta-data again.
        if (!initialized) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Bundle.getInt yields 0 when the key is absent, which the check below treats as
                // no ad configuration.
                int appId = info.metaData.getInt("openadsdk_app_id");
                String appName = info.metaData.getString("openadsdk_app_name");
                System.out.println("--openadsdk_app_id--" + appId + "\n--openadsdk_app_name--" + appName);

                if (appId != 0) {
                    // The int id becomes its decimal string, e.g. 5001234 becomes "5001234", the
                    // form createManager takes.
                    manager = createManager(context, appId + "", appName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 创建穿山甲广告SDK实例
     * @param ctx 上下文参数
     * @param appId 穿山甲AppId
     * @param appName 穿山甲广告AppName
     */
    private static TTObManager createManager(Context ctx, String appId, String appName) {

        TTObManager initSdk = TTObSdk.init(ctx,
                new TTObConfig.Builder()
                        .appId(appId)
                        .useTextureView(false)
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(true)
                        .directDownloadNetworkType(4 , 3)
                        .supportMultiProcess(false)
                        .asyncInit(true)
                        .build());
        // Set only after TTObSdk.init has returned, so an exception thrown there leaves the flag
        // false and the manager null.
        initialized = true;
        return initSdk;
    }

    /**
     * 显示穿山甲的广告
     */
    //展示广告
    public static void showAd(Context context, PangolinAdParam param, ViewGroup container, final PangolinAdCallback callback) {
        PangolinAd ad = null;
        PangolinAdConstants.PangolinAdType pangolinAdType = PangolinAdConstants.PangolinAdType.getPangolinAdType(param.getType());
        // A type code that maps to no known ad type ends the call silently, and the callback is
        // never invoked.
        if(pangolinAdType == null){
            return;
        }
        switch (pangolinAdType){
            case AD_BANNER:
                // One banner per view holder (kept as its tag), so a second load replaces the first.
                ad = container.getTag() instanceof PangolinBannerAd ? (PangolinAd) container.getTag() : new PangolinBannerAd(container);
                container.setTag(ad);
                break;
            case AD_ENCOURAGE_VIDEO:
                ad = new PangolinRewardVideoAd();
                break;
            default:
                break;
        }

        // Any known type other than banner or reward video leaves ad null, and this call
        // then throws.
        ad.show(context, param,callback);
    }
}
