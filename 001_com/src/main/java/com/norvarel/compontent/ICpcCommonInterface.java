package com.norvarel.compontent;

/**
 * What the CPC ad library answers for the app's web pages (CpcProxyBridge). Answers are JSON
 * strings unless said otherwise.
 */
public interface ICpcCommonInterface {

    String isDeeplinkReachable(String pkt);

    String closeActivityPage();

    String getWXcoin();

    String isCoinVersion();

    String getCpcSDKVersion();

    String getLocation();

    String getAndroidID();

    String getClickTime();

    String getAdsExt();

    String dp2px(String requestParam);

    String getImsi();

    String getInstalledPkg();

    String isPreloadHtml(String requestParam);

    /**
     * Returns nothing. Ask isPreloadHtml with the same requestParam to learn whether the page is
     * loaded.
     */
    void preloadHtml(String requestParam);

    void requestAdsObject(String requestParam, Callback callback);

    void invokeAdsMethod(String requestParam, Callback callback);

    void loadRewardVideoAd(String requestParam, Callback callback);

    /**
     * The answer of an asynchronous request, as a JSON string.
     */
    interface Callback {
        /**
         * result is the request's JSON answer.
         */
        void onResult(String result);
    }
}
