/*
 * Handles a JavaScript bridge call that asks the hosting page's activity to show a Pangolin ad.
 * loadPanolinAd turns the JSON argument into a PangolinAdParam with Gson and hands it to showAd.
 * showAd forwards it to PangolinAdManager together with the view holder and ad callback that the
 * activity supplies through IAdCallback.
 */
package com.norvarel.game.words.ad;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.norvarel.qu.open.web.annotation.JavascriptApi;
import com.norvarel.qu.open.web.bridge.AbstractApiHandler;
import com.norvarel.qu.open.web.bridge.basic.CompletionHandler;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import org.json.JSONObject;

public class PangolinAdApi extends AbstractApiHandler {
    @JavascriptApi
    public void loadPanolinAd(Object data, CompletionHandler handler) {
        MethodBeat.i(1273);
        // A null argument returns at once and shows nothing.
        if (data == null) {
            MethodBeat.o(1273);
            return;
        }

        try {
            // An argument that is not a JSONObject throws ClassCastException here, which the catch
            // below logs.
            JSONObject jsonObject = (JSONObject) data;
            PangolinAdParam param = new Gson().fromJson(jsonObject.toString(), PangolinAdParam.class);
            if (param != null) {
                Activity activity = getHybridContext().getActivity();
                // The type is looked up from the banner action, not from param, and the switch has
                // only a default branch, so any non-null type leads to showAd.
                PangolinAdConstants.PangolinAdType adType = PangolinAdConstants.PangolinAdType.getPangolinAdType(PangolinAdConstants.PangolinAdType.AD_BANNER.getAction());
                if (adType != null) {
                    switch (adType) {
                        default:
                            // The ad is shown only when the activity implements IAdCallback;
                            // otherwise nothing happens.
                            if (activity instanceof IAdCallback) {
                                showAd(activity, param, (IAdCallback) activity);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(1273);
    }

    public static void showAd(Context context, PangolinAdParam param, IAdCallback callback) {
        MethodBeat.i(1274);
        // Without a callback there is no view holder or ad callback to pass on, so nothing is
        // shown.
        if (callback == null) {
            MethodBeat.o(1274);
            return;
        }

        PangolinAdManager.showAd(context, param, callback.getViewHolder(), callback.getPangolinAdCallback());
        MethodBeat.o(1274);
    }
}
