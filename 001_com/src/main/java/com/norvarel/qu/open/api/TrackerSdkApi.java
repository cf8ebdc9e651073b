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
        if (jsonmsg != null) {
            try {
                data = new ApiRequest.TrackerData();
                String jsonString = jsonmsg.toString();
                JSONObject jsonObject = new JSONObject(jsonString);
                String app = jsonObject.optString("app");
                String page = jsonObject.optString("page");
                String module = jsonObject.optString("module");
                String event = jsonObject.optString("event");
                String element = jsonObject.optString("element");
                String action = jsonObject.optString("action");
                String topic = jsonObject.optString("topic");
                String referer = jsonObject.optString("referer");
                HashMap extendInfoMap = (HashMap) JSONUtils.fromJson(jsonObject.optString("extend_info"), new TypeToken<HashMap<String, Object>>() {
                }.getType());

                data.app = app;
                data.page = page;
                data.module = module;
                data.event = event;
                data.element = element;
                data.action = action;
                data.topic = topic;
                data.referer = referer;
                data.extend_info = extendInfoMap;
            }catch (Exception e){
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
