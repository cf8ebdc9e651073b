/*
 * Turns a JavaScript tracking message into an ApiRequest.TrackerData and hands it to the QApp
 * locale bridge, then answers JavaScript. Completion here is sent whether or not a bridge exists
 * and whether or not the message was usable.
 */
package com.norvarel.qu.open.api;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qu.open.IH5LocaleBridge;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.api.model.ApiRequest;
import com.norvarel.qu.open.web.HybridContext;
import com.norvarel.qu.open.web.annotation.JavascriptApi;
import com.norvarel.qu.open.web.bridge.AbstractApiHandler;
import com.norvarel.qu.open.web.bridge.basic.CompletionHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class TrackerSdkApi extends AbstractApiHandler {

    @JavascriptApi
    public void track(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        ApiRequest.TrackerData data;
        // A null message skips tracking entirely but still completes.
        if (jsonmsg != null) {
            try {
                data = new ApiRequest.TrackerData();
                JSONObject jsonObject = new JSONObject(jsonmsg.toString());
                // optString turns each absent field into an empty string rather than failing.
                data.app = jsonObject.optString("app");
                data.page = jsonObject.optString("page");
                data.module = jsonObject.optString("module");
                data.event = jsonObject.optString("event");
                data.element = jsonObject.optString("element");
                data.action = jsonObject.optString("action");
                data.topic = jsonObject.optString("topic");
                data.referer = jsonObject.optString("referer");
                data.extend_info = JSONUtils.fromJson(jsonObject.optString("extend_info"), new TypeToken<HashMap<String, Object>>() {
                }.getType());
            }catch (Exception e){
                // On any parse failure data becomes null, and that null is still passed to the
                // bridge's track call.
                data = null;
                e.printStackTrace();
            }

            if (iH5LocaleBridge != null) {
                iH5LocaleBridge.track(context,data);
            }
        }
        completionHandler.complete(getResp());

    }

}
