package com.belratia.sdk.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.m;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.config.TTObConfig;
import com.belratia.sdk.api.config.TTObManager;

/**
 * The TTObManager that TTObSdk.init returns: building it starts the SDK with the app's id.
 */
public class ObManagerAdapter implements TTObManager {

    public ObManagerAdapter(Context context, TTObConfig config) {
        // The application context is handed to the SDK rather than the caller's, which may be an
        // activity. A null context or config throws here, before the SDK is started.
        m.init(context.getApplicationContext(), config.getAppId());
    }

    /**
     * Each call builds a new loader around the given context.
     */
    @Override
    public TTObNative createObNative(Context context) {
        MethodBeat.i(252);
        TTObNative obNative = new AdLoader(context);
        MethodBeat.o(252);
        return obNative;
    }

    @Override
    public void requestPermissionIfNecessary(Context context) {
        MethodBeat.i(253);
        m.requestPermissions(context);
        MethodBeat.o(253);
    }
}
