package com.norvarel.qu.open.api.model;

import java.util.HashMap;

/**
 * Requests of the runtime's APIs.
 */
public class ApiRequest {

    /**
     * Opening a runtime page (AppUtils.openActivity).
     */
    public static class WebViewOptions {
        public String url;
    }

    /**
     * A tracking event sent by the page (TrackerSdkApi.track).
     */
    public static class TrackerData {
        public String app;
        public String page;
        public String module;
        public String event;
        public String element;
        public String action;
        public String topic;
        public String referer;
        /**
         * An untyped map. Its values arrive as whatever types the JSON parser produces.
         */
        public HashMap extend_info;
    }
}
