package com.elvenor.advlib.ui.front;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import com.elvenor.advlib.__remote__.core.ICliUtils;
import com.elvenor.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike;
import com.norvarel.compontent.ICpcCommonInterface;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CPC ad library's ad browser (com.elvenor.advlib.ui.front.ADBrowser): only the
 * JS callback adapter that the app's CpcProxyBridge looks up by name. Device answers are real; no
 * ads are served (ad requests answer "no ad"), no coin version, no location.
 */
public class ADBrowser {

    public static final String SDK_VERSION = "stand-in-1.0";

    public static ICpcCommonInterface getJSCallbackAdapter(Context context, Map extras, ICh4omeLike browser) {
        return new JSCallbackAdapter(extras);
    }

    private static class JSCallbackAdapter implements ICpcCommonInterface {

        private final Map extras;

        private final Set<String> preloaded = new HashSet<>();

        JSCallbackAdapter(Map extras) {
            this.extras = extras;
        }

        private static Context context() {
            return ICliUtils.ContextUtil.getAppContext();
        }

        private static String json(Object... keyValues) {
            JSONObject object = new JSONObject();
            try {
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    object.put((String) keyValues[i], keyValues[i + 1]);
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return object.toString();
        }

        private static String urlOf(String requestParam) {
            try {
                return new JSONObject(requestParam).optString("url");
            } catch (Exception e) {
                return requestParam;
            }
        }

        @Override
        public String isDeeplinkReachable(String pkt) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlOf(pkt)));
            boolean reachable = intent.resolveActivity(context().getPackageManager()) != null;
            return json("isReachable", reachable);
        }

        @Override
        public String closeActivityPage() {
            return "";
        }

        @Override
        public String getWXcoin() {
            return null;
        }

        @Override
        public String isCoinVersion() {
            return json("coinversion", false);
        }

        @Override
        public String getCpcSDKVersion() {
            return SDK_VERSION;
        }

        @Override
        public String getLocation() {
            return "";
        }

        @Override
        public String getAndroidID() {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }

        @Override
        public String getClickTime() {
            return "";
        }

        @Override
        public String getAdsExt() {
            Object ext = extras == null ? null : extras.get("adsExt");
            return ext == null ? "" : ext.toString();
        }

        @Override
        public String dp2px(String requestParam) {
            try {
                double dp = new JSONObject(requestParam).optDouble("dp", 0);
                float density = context().getResources().getDisplayMetrics().density;
                return json("px", Math.round(dp * density));
            } catch (JSONException e) {
                return "";
            }
        }

        @Override
        public String getImsi() {
            return "";
        }

        @Override
        public String getInstalledPkg() {
            JSONArray packages = new JSONArray();
            for (PackageInfo info : context().getPackageManager().getInstalledPackages(0)) {
                packages.put(info.packageName);
            }
            return packages.toString();
        }

        @Override
        public String isPreloadHtml(String requestParam) {
            synchronized (preloaded) {
                return json("code", preloaded.contains(urlOf(requestParam)));
            }
        }

        @Override
        public void preloadHtml(String requestParam) {
            synchronized (preloaded) {
                preloaded.add(urlOf(requestParam));
            }
        }

        @Override
        public void requestAdsObject(String requestParam, Callback callback) {
            noAd(callback);
        }

        @Override
        public void invokeAdsMethod(String requestParam, Callback callback) {
            noAd(callback);
        }

        @Override
        public void loadRewardVideoAd(String requestParam, Callback callback) {
            noAd(callback);
        }

        private static void noAd(Callback callback) {
            if (callback != null) {
                callback.onResult(json("code", -1, "message", "no ad"));
            }
        }
    }
}
