package com.norvarel.qu.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.norvarel.framework.core.common.ContextHolder;
import com.norvarel.qu.open.single.activity.QRuntimeBaseActivity;
import com.norvarel.qu.open.single.stack.StackManager;

/**
 * The web runtime's entry: the application context and the app's IH5LocaleBridge, set once by the
 * application with init.
 */
public class QApp {

    private static final QApp INSTANCE = new QApp();

    private Context context;

    private IH5LocaleBridge localeBridge;

    public static QApp get() {
        return INSTANCE;
    }

    /**
     * Sets the runtime up; called by the application in onCreate. Also starts tracking the open
     * activities for StackManager.
     */
    public static void init(Application application, IH5LocaleBridge localeBridge) {
        // Stored as given. An Application is itself a context and lives as long as the process.
        INSTANCE.context = application;
        INSTANCE.localeBridge = localeBridge;
        StackManager.init(application);
    }

    /**
     * The context given to init, else the application context the framework holds.
     */
    public Context getContext() {
        // Before init has run, this falls back to ContextHolder.
        return context != null ? context : ContextHolder.get();
    }

    public IH5LocaleBridge getLocaleBridge() {
        // Null until init has been called.
        return localeBridge;
    }

    /**
     * Finishes every open runtime page (system WebView and X5 ones).
     */
    public static void recycleMiniGameActivityAll() {
        // Only runtime pages that are not already finishing are finished. Every other activity
        // stays open.
        for (Activity activity : StackManager.getActivities()) {
            if (activity instanceof QRuntimeBaseActivity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
