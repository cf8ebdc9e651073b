package com.norvarel.qu.open;

/**
 * Intent extras of the runtime pages (QRuntimeWebActivity / QRuntimeX5WebActivity). The values
 * are Strings: "true"/"false" for the flags, "1"/"0" for full_screen.
 */
public class Const {

    public static final String WEBVIEW_URL = "webview_url";

    public static final String SHOW_BAR = "show_bar";

    /**
     * Unlike the other flags, full screen wants "1". Passing "true" here leaves it off.
     */
    public static final String FULL_SCREEN = "full_screen";

    /**
     * "single": the page runs one mini game, with the game menu shown from the start.
     */
    public static final String MODE = "mode";

    public static final String MODE_SINGLE = "single";

    /**
     * Only the string "true" shows the loading view. getStringExtra returns null for a boolean
     * extra, which reads as off.
     */
    public static final String SHOW_LOADING = "show_loading";
}
