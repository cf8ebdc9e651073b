/*
 * Gives JavaScript-facing callers a fixed ICpcCommonInterface whose calls are forwarded to an
 * adapter obtained by reflection, with local fallbacks when no adapter was obtained. getInstance
 * resolves the adapter into a static field shared by every instance, and the constructor triggers
 * that resolution. The forwarding methods then read the field directly and do not retry the
 * lookup. asyncGet and getDeviceInfo never touch the adapter and do their work locally through
 * HttpLite and the device utility classes.
 */
package com.norvarel.qu.open;

import android.content.Context;
import android.util.Log;

import com.norvarel.compontent.ICpcCommonInterface;
import com.norvarel.framework.core.common.ContextHolder;
import com.norvarel.qu.open.utlis.BatteryStatusUtils;
import com.norvarel.qu.open.utlis.Diagnostic;
import com.norvarel.qu.open.utlis.HttpLite;
import com.norvarel.qu.open.utlis.SimCardUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部调用CPC桥接类
 */
public class CpcProxyBridge implements ICpcCommonInterface {

    /**
     * Once set to a non-null adapter it is never reassigned; it stays null if the lookup fails or
     * the returned object does not implement ICpcCommonInterface.
     */
    private static ICpcCommonInterface proxy;

    /**
     * Resolves the static proxy before any forwarding method reads it; the return value is
     * discarded because the methods use the field itself.
     */
    public CpcProxyBridge() {
        getInstance();
    }

    public static ICpcCommonInterface getInstance() {
        // A failed lookup leaves proxy null, so the next getInstance call repeats the whole
        // reflective lookup.
        if (proxy == null) {
            try {
                Class<?> browserInterface = Class.forName("com.elvenor.advlib.__remote__.framework.Ch4omeFw.ICh4omeLike");
                Class<?> clazz = Class.forName("com.elvenor.advlib.ui.front.ADBrowser");
                // The parameter types must match exactly, or NoSuchMethodException is thrown.
                Method method = clazz.getDeclaredMethod("getJSCallbackAdapter", Context.class, Map.class, browserInterface);
                // A null receiver works only for a static method; the arguments are the
                // application context, an immutable empty map and null.
                Object adapter = method.invoke(null, QApp.get().getContext(), Collections.emptyMap(), null);
                if (adapter instanceof ICpcCommonInterface) {
                    proxy = (ICpcCommonInterface) adapter;
                } else {
                    Log.d("CpcProxyBridge", "cpc桥接不存在");
                }
            } catch (ClassNotFoundException e) {
                // Each of these four catches prints the error and leaves proxy null; a runtime
                // exception thrown outside the reflective call reaches the caller.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return proxy;
    }


    @Override
    public String isDeeplinkReachable(String pkt) {
        // Without an adapter, the method answers with the JSON text {"isReachable":false}, so
        // callers still get something to parse.
        if (proxy != null) {
            return proxy.isDeeplinkReachable(pkt);
        } else {
            JSONObject reachable = new JSONObject();
            try {
                reachable.put("isReachable", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return reachable.toString();
        }
    }

    /**
     * Expects JSON such as {"executeUrl":"u","headers":{"a":"1"}}, which sends a GET to u with the
     * header map {a=1}.
     */
    public void asyncGet(String requestParam) {
        try {
            JSONObject object = new JSONObject(requestParam);
            JSONObject headers = object.optJSONObject("headers");
            // optString gives an empty string when executeUrl is absent, and that empty URL is
            // still passed to doGet.
            String executeUrl = object.optString("executeUrl");
            // Stays null when the request has no headers object, so doGet receives null rather
            // than an empty map.
            Map<String, String> headersMap = null;
            if (null != headers) {
                headersMap = new HashMap<>();
                Iterator<String> iterator = headers.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = headers.optString(key);
                    headersMap.put(key, value);
                }
            }
            HttpLite.get().doGet(executeUrl, null, headersMap, null);
        } catch (Throwable e) {
            // Throwable is caught, so malformed JSON or a failure in HttpLite is only printed and
            // never reported to the caller.
            e.printStackTrace();
        }
    }

    public String closeActivityPage() {
        return proxy != null ? proxy.closeActivityPage() : "";
    }


    public String getWXcoin() {
        // Unlike the other string getters, this falls back to null rather than an empty string.
        return proxy != null ? proxy.getWXcoin() : null;
    }

    @Override
    public String isCoinVersion() {
        if (proxy != null) {
            return proxy.isCoinVersion();
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("coinversion", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
    }

    public String getCpcSDKVersion() {
        return proxy != null ? proxy.getCpcSDKVersion() : "";
    }

    public String getLocation() {
        return proxy != null ? proxy.getLocation() : "";
    }

    public String getDeviceInfo() {
        // The four keys are put in order, so an exception from one utility skips the later keys
        // and the partial object is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("isRoot", Diagnostic.isDeviceRoot());
            object.put("batteryPercent", BatteryStatusUtils.getBatteryStatus(ContextHolder.get()));
            object.put("battertPowerStatus", BatteryStatusUtils.getPowerSourceStatus(ContextHolder.get()));
            object.put("operator", SimCardUtils.getSimOperators(ContextHolder.get()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String getAndroidID() {
        return proxy != null ? proxy.getAndroidID() : "";
    }

    public String getClickTime() {
        return proxy != null ? proxy.getClickTime() : "";
    }

    public String getAdsExt() {
        return proxy != null ? proxy.getAdsExt() : "";
    }

    public String dp2px(String requestParam) {
        return proxy != null ? proxy.dp2px(requestParam) : "";
    }

    public String getImsi() {
        return proxy != null ? proxy.getImsi() : "";
    }

    public String getInstalledPkg() {
        return proxy != null ? proxy.getInstalledPkg() : "";
    }


    public String isPreloadHtml(String requestParam) {
        if (proxy != null) {
            return proxy.isPreloadHtml(requestParam);
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("code", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
    }

    public void preloadHtml(String requestParam) {
        if (proxy != null)
            proxy.preloadHtml(requestParam);
    }

    public void requestAdsObject(String requestParam, final Callback callback) {
        // When proxy is null the callback is never invoked, so a caller waiting on it gets no
        // answer.
        if (proxy != null)
            proxy.requestAdsObject(requestParam, callback);
    }

    public void invokeAdsMethod(String requestParam, Callback callback) {
        if (proxy != null)
            proxy.invokeAdsMethod(requestParam, callback);
    }

    public void loadRewardVideoAd(String requestParam, Callback callback) {
        if (proxy != null)
            proxy.loadRewardVideoAd(requestParam, callback);
    }
}
