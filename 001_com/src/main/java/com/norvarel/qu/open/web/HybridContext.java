package com.norvarel.qu.open.web;

import android.app.Activity;

/**
 * The page a JsBridge serves: its activity, and the way to run a script in its WebView.
 */
public interface HybridContext {

    /**
     * The activity whose WebView shows the page.
     */
    Activity getActivity();

    /**
     * Runs the script in the page; called on the main thread.
     */
    void evaluateJavascript(String script);
}
