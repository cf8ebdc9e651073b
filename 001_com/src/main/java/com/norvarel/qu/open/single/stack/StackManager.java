/*
 * Tracks the app's live activities. The lifecycle callbacks registered by init append each created
 * activity and remove each destroyed one, so the list runs in creation order. init returns early
 * for the Application it already holds; a different one clears the list and registers new
 * callbacks. Every access to the list locks on StackManager.class, and getActivities hands out a
 * copy, so recycleAll can finish activities while the callbacks change the list.
 */
package com.norvarel.qu.open.single.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, tracked from the application's lifecycle callbacks (QApp.init).
 */
public class StackManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private static Application application;

    public static synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (StackManager.class) {
                    ACTIVITIES.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (StackManager.class) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    /**
     * The open activities, oldest first.
     */
    public static synchronized List<Activity> getActivities() {
        return new ArrayList<>(ACTIVITIES);
    }

    /**
     * Finishes every open activity.
     */
    public static void recycleAll() {
        // Walks a snapshot, because each finish later leads to onActivityDestroyed removing
        // entries from the live list; activities already finishing are skipped.
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
