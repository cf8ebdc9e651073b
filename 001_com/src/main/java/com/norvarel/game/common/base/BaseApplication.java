/*
 * Sets up shared state at process start, in order: the static instance that isDebug reads,
 * ContextHolder, the web module with a tracker bridge, the session store, the ad manager, and the
 * H5 cache with the app version and debug flag. It then starts the cache's update check and sets
 * the login module's UI bridge.
 */
package com.norvarel.game.common.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norvarel.framework.core.common.ContextHolder;
import com.norvarel.game.words.ad.PangolinAdManager;
import com.norvarel.game.words.bridge.WordsBridge;
import com.norvarel.game.words.session.SessionStore;
import com.norvarel.open.biz.login.LoginApi;
import com.norvarel.open.h5cache.H5CacheConfig;
import com.norvarel.open.h5cache.H5CacheManager;
import com.norvarel.qu.open.IH5LocaleBridge;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.api.model.ApiRequest;
import com.norvarel.qu.open.web.HybridContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The manifest's Application: sets up what the app's code reads before use.
 */
public class BaseApplication extends Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so isDebug already gives the right answer in the H5 cache setup below.
        instance = this;
        // Comes before the other setup calls, since ToastUtil and AppUtil read the context from
        // ContextHolder.
        ContextHolder.init(this);
        QApp.init(this, new IH5LocaleBridge() {
            @Override
            public void track(HybridContext context, ApiRequest.TrackerData data) {
                // A call with no tracker data is ignored.
                if (data == null) {
                    return;
                }
                // Copies the eight tracker fields into a map under fixed keys; a null field stays
                // a null value in the HashMap.
                Map<String, Object> params = new HashMap<>();
                params.put("app", data.app);
                params.put("page", data.page);
                params.put("module", data.module);
                params.put("element", data.element);
                params.put("action", data.action);
                params.put("topic", data.topic);
                params.put("referer", data.referer);
                params.put("extend_info", data.extend_info);
                com.ss.android.common.applog.b.a(data.event, params);
            }
        });
        SessionStore.init(this);
        PangolinAdManager.init(this);
        // The version code is 0 if the package lookup fails; a debuggable build passes true for
        // the test-server option.
        H5CacheManager.init(this, new H5CacheConfig.Builder(this)
                .withAppVersion(getVersionCode())
                .withTestServer(isDebug())
                .build());
        H5CacheManager.getInstance().checkUpdate();
        LoginApi.getInstance().setUiBridge(new WordsBridge());
    }

    private long getVersionCode() {
        try {
            // The int versionCode is widened to long.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        // Returns false before onCreate has run, since instance is still null; otherwise it tests
        // the FLAG_DEBUGGABLE bit of the application info.
        return instance != null && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
