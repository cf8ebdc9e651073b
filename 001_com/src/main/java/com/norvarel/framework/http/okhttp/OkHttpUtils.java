/*
 * Builds GET requests and string-body POST requests with small fluent builders, and runs them on
 * the shared client with results delivered on the main thread. Each builder collects a url, params
 * or content, and headers; build() turns them into an okhttp Request wrapped in a RequestCall.
 * execute() reads the client field at the moment it is called, so an initClient call also affects
 * requests that were built earlier but executed afterwards.
 */
package com.norvarel.framework.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All HTTP of the app goes through the one OkHttpClient held here. initClient replaces it, which
 * is how a run or a test sends the app's hosts to a server of its own.
 */
public class OkHttpUtils {

    /**
     * volatile, so a client set by initClient on one thread is seen by requests started on any
     * other thread.
     */
    private static volatile OkHttpClient client = new OkHttpClient();

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static class GetBuilder {
        String url;
        /**
         * LinkedHashMap keeps insertion order, so query parameters and headers go out in the order
         * they were added; a repeated key in a later putAll overwrites the earlier value.
         */
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder params(Map<String, String> params) {
            if (params != null) this.params.putAll(params);
            return this;
        }

        public GetBuilder headers(Map<String, String> headers) {
            if (headers != null) this.headers.putAll(headers);
            return this;
        }

        public RequestCall build() {
            // Parsing happens here, so a null or invalid url throws a runtime exception from
            // build(), before anything is sent.
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder request = new Request.Builder().url(httpUrl.build());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            return new RequestCall(request.build());
        }
    }

    public static class PostStringBuilder {
        String url;
        String content;
        /**
         * Plain UTF-8 text unless mediaType() replaces it.
         */
        MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
        final Map<String, String> headers = new LinkedHashMap<>();

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PostStringBuilder headers(Map<String, String> headers) {
            if (headers != null) this.headers.putAll(headers);
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder().url(url)
                    .post(RequestBody.create(content == null ? "" : content, mediaType));
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Sends the request off the calling thread; a non-2xx answer counts as an error.
         */
        public void execute(final StringCallback callback) {
            // A handler on the main looper moves both callback methods onto the UI thread,
            // whichever thread calls execute, since okhttp calls onFailure and onResponse on its
            // own dispatcher threads.
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The id argument is always 0 for calls made through this class.
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            // A non-2xx status is turned into an IOException so it takes the same
                            // onError path as a network failure, e.g. a 404 reports "request
                            // failed, code = 404".
                            throw new IOException("request failed, code = " + response.code());
                        }
                        // string() blocks while it reads the whole body, so it runs here on the
                        // dispatcher thread; only the finished String crosses to the main thread.
                        final String body = response.body().string();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, 0);
                            }
                        });
                    } catch (IOException e) {
                        // A read error or a bad status reaches callback.onError the same way a
                        // connection error does.
                        onFailure(call, e);
                    } finally {
                        // Closing releases the connection whether or not the body was read.
                        response.close();
                    }
                }
            });
        }
    }
}
