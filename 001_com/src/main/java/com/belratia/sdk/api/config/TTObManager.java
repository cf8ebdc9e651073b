package com.belratia.sdk.api.config;

import android.content.Context;

import com.belratia.sdk.api.TTObNative;

/**
 * The started ad SDK, as TTObSdk.init returns it.
 */
public interface TTObManager {

    /**
     * A loader whose ad views are made with this context.
     */
    TTObNative createObNative(Context context);

    /**
     * Asks the user for the runtime permissions the SDK uses that the app does not hold yet.
     */
    void requestPermissionIfNecessary(Context context);
}
