package com.belratia.sdk.api.config;

import android.content.Context;

import com.belratia.sdk.adapter.ObManagerAdapter;

public class TTObSdk {

    /**
     * Starts the ad SDK with the app's id and returns its manager.
     */
    public static TTObManager init(Context context, TTObConfig config) {
        // Each call builds a new manager and starts the SDK again.
        return new ObManagerAdapter(context, config);
    }
}
