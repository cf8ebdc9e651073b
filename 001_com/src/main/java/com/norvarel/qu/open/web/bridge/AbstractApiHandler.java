package com.norvarel.qu.open.web.bridge;

import com.norvarel.qu.open.web.HybridContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of page APIs: its @JavascriptApi methods are called by the JsBridge it is added to.
 */
public abstract class AbstractApiHandler {

    private HybridContext hybridContext;

    /**
     * Package-private, so only the JsBridge sets this, in addApi.
     */
    void setHybridContext(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    /**
     * The page this handler serves; set when the handler is added to a JsBridge.
     */
    public HybridContext getHybridContext() {
        // Null until then.
        return hybridContext;
    }

    /**
     * A success answer: {"code":0,"message":"success"}.
     */
    protected JSONObject getResp() {
        // A new object on every call, so callers may add fields to it.
        return JsBridge.resp(JsBridge.CODE_SUCCESS, "success");
    }

    /**
     * A success answer carrying a flag: {"code":0,"message":"success","data":status}.
     */
    protected JSONObject getResp(boolean status) {
        JSONObject resp = getResp();
        try {
            resp.put("data", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resp;
    }
}
