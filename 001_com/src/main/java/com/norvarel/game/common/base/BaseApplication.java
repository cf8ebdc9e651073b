package com.norvarel.game.common.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.norvarel.framework.core.common.b;

/**
 * The manifest's Application: sets up what the app's code reads before use.
 */
public class BaseApplication extends Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        b.a(this);
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        return instance != null && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
