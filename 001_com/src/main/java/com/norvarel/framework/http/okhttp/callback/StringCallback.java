package com.norvarel.framework.http.okhttp.callback;

import okhttp3.Call;

/**
 * Answer of a request made through OkHttpUtils: the body as a String, or the failure. Both run on
 * the main thread.
 */
public abstract class StringCallback {

    /**
     * Through OkHttpUtils, response is always a String and id is always 0.
     */
    public abstract void onResponse(Object response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
