package com.norvarel.qu.open.utlis;

import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Small HTTP helper over OkHttpUtils' one client.
 */
public class HttpLite {

    private static final HttpLite INSTANCE = new HttpLite();

    public static HttpLite get() {
        return INSTANCE;
    }

    /**
     * Sends a GET off the calling thread; the answer (if a callback is given) comes on the main
     * thread. A malformed url throws IllegalArgumentException.
     */
    public void doGet(String url, Map<String, String> params, Map<String, String> headers, StringCallback callback) {
        // params and headers go straight to the builder. Without a callback an empty one is
        // passed, so the request still runs, and its answer or error is dropped.
        OkHttpUtils.get().url(url).params(params).headers(headers).build()
                .execute(callback != null ? callback : new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }
}
