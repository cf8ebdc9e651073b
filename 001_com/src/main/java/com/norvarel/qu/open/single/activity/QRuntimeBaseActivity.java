/*
 * onCreate runs in a fixed order: it reads the extras, sets the window features, and builds the
 * layout, which calls createWebView. Only then does it attach the bridge, register the APIs and
 * load the url. buildLayout stores the loading view, the menus and the description in fields,
 * which the GameApi-driven methods later toggle. Those methods dereference the views without null
 * checks, so they are only usable after onCreate has run. showLoading is shared between the first
 * layout and restartMiniGame.
 */
package com.norvarel.qu.open.single.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.api.GameApi;
import com.norvarel.qu.open.api.TrackerSdkApi;
import com.norvarel.qu.open.web.HybridContext;
import com.norvarel.qu.open.web.bridge.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body shared by the runtime pages: reads the intent extras, lays the page out (title bar,
 * WebView, loading view, game menu, gift menu, description), adds the JsBridge with GameApi and
 * TrackerSdkApi, loads the url, and does what GameApi asks. Subclasses supply the WebView.
 */
public abstract class QRuntimeBaseActivity extends Activity implements HybridContext {

    private RelativeLayout rootLayout;
    private TextView titleView;
    /**
     * Set in buildLayout; the page methods below assume these are non-null.
     */
    private View loadingView;
    private View gameMenu;
    private View giftMenu;
    private TextView descriptionView;
    private JsBridge bridge;
    /**
     * Read from the intent; it decides the loading view's first visibility and whether a restart
     * shows the view again.
     */
    private boolean showLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(Const.WEBVIEW_URL);
        // Only the exact string "true" turns the bar on; a missing extra gives null and so false.
        boolean showBar = "true".equals(intent.getStringExtra(Const.SHOW_BAR));
        // This flag uses "1"; a value of "true" would leave the page windowed.
        boolean fullScreen = "1".equals(intent.getStringExtra(Const.FULL_SCREEN));
        boolean singleMode = Const.MODE_SINGLE.equals(intent.getStringExtra(Const.MODE));
        // Assigned before buildLayout, which reads it for the loading view's starting visibility.
        showLoading = "true".equals(intent.getStringExtra(Const.SHOW_LOADING));

        // Android requires window features to be requested before setContentView, so this precedes
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(buildLayout(showBar, singleMode));

        // The interface is added before loadUrl so scripts on the first page can already reach it.
        bridge = new JsBridge(this);
        addJavascriptInterface(bridge, JsBridge.NAME);
        bridge.addApi(new GameApi());
        bridge.addApi(new TrackerSdkApi());
        // The subclass hook runs after the built-in APIs and still before the page loads.
        onRegisterApis(bridge);

        // With no url, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /**
     * Called once GameApi and TrackerSdkApi are on the bridge, before the url loads: a subclass
     * adds its own handlers here.
     */
    protected void onRegisterApis(JsBridge bridge) {
    }

    /**
     * The page's root; a subclass may add views over the WebView.
     */
    protected RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Builds the WebView, its settings and its web client; called once in onCreate.
     */
    protected abstract View createWebView();

    protected abstract void loadUrl(String url);

    protected abstract void reloadPage();

    protected abstract void addJavascriptInterface(Object object, String name);

    protected abstract void destroyWebView();

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Called by the web client when a page has loaded.
     */
    protected void onPageLoaded(String title) {
        // titleView is null when show_bar was not "true", because the title bar is never built.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    public void configMiniGame(Object jsonmsg) {
        JSONObject config = toJson(jsonmsg);
        if (config.has("orientation")) {
            // Any value other than "landscape", for example "auto", gives portrait.
            setRequestedOrientation("landscape".equals(config.optString("orientation"))
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (config.has("showGameMenu")) {
            gameMenu.setVisibility(config.optBoolean("showGameMenu") ? View.VISIBLE : View.GONE);
        }
        if (config.has("showGameGiftMenu")) {
            giftMenu.setVisibility(config.optBoolean("showGameGiftMenu") ? View.VISIBLE : View.GONE);
        }
        if (config.has("description")) {
            // The whole config is passed, and setDescription reads its "description" key.
            setDescription(config);
        }
    }

    public void hideLoadingView(Object jsonmsg) {
        loadingView.setVisibility(View.GONE);
    }

    public boolean isShowGameGiftMenu(Object jsonmsg) {
        return giftMenu.getVisibility() == View.VISIBLE;
    }

    public void showGameGiftMenu(Object jsonmsg) {
        giftMenu.setVisibility(View.VISIBLE);
    }

    public void hideGameGiftMenu(Object jsonmsg) {
        giftMenu.setVisibility(View.GONE);
    }

    public void showGameMenu(Object jsonmsg) {
        gameMenu.setVisibility(View.VISIBLE);
    }

    public void hideGameMenu(Object jsonmsg) {
        gameMenu.setVisibility(View.GONE);
        // The description opens from the menu's "more" button, so it is hidden together with the
        // menu.
        descriptionView.setVisibility(View.GONE);
    }

    /**
     * The game's description ({"description": "..."}), shown from the game menu's "more" button.
     */
    public void setDescription(Object jsonmsg) {
        // optString gives "" when the key is absent, which clears the text; the "more" button then
        // refuses to show it.
        descriptionView.setText(toJson(jsonmsg).optString("description"));
    }

    /**
     * Reloads the game, with the loading view again when the page shows one.
     */
    public void restartMiniGame(Object jsonmsg) {
        descriptionView.setVisibility(View.GONE);
        // The loading view is shown again only on pages opened with show_loading, then reloadPage
        // runs.
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }
        reloadPage();
    }

    @Override
    protected void onDestroy() {
        // bridge is null only if onCreate stopped before it was created; it is released before the
        // WebView is destroyed.
        if (bridge != null) {
            bridge.release();
        }
        destroyWebView();
        super.onDestroy();
    }

    /**
     * Never returns null: a JSONObject passes through, and null or unparseable text gives an empty
     * object, so callers' has/opt calls fall back to defaults.
     */
    private static JSONObject toJson(Object jsonmsg) {
        if (jsonmsg instanceof JSONObject) {
            return (JSONObject) jsonmsg;
        }
        try {
            return jsonmsg == null ? new JSONObject() : new JSONObject(jsonmsg.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private View buildLayout(boolean showBar, boolean singleMode) {
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (showBar) {
            View titleBar = buildTitleBar();
            // The generated id lets the WebView's BELOW rule refer to the bar.
            titleBar.setId(View.generateViewId());
            rootLayout.addView(titleBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            webParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        }
        rootLayout.addView(createWebView(), webParams);

        FrameLayout loading = new FrameLayout(this);
        loading.setBackgroundColor(Color.WHITE);
        // Clickable, so touches stop here and do not reach the WebView while the loading view
        // covers it.
        loading.setClickable(true);
        loading.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        // A copy of webParams keeps the BELOW rule, so the loading view covers the same area as
        // the WebView.
        rootLayout.addView(loading, new RelativeLayout.LayoutParams(webParams));
        loadingView = loading;

        LinearLayout menu = new LinearLayout(this);
        menu.setId(View.generateViewId());
        // Black at alpha 0x66, a translucent strip over the game.
        menu.setBackgroundColor(0x66000000);
        final TextView more = menuButton("···");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: it shows the description only if it is hidden and has text, and
                // otherwise hides it; with empty text it stays hidden.
                boolean show = descriptionView.getVisibility() != View.VISIBLE && descriptionView.length() > 0;
                descriptionView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        TextView close = menuButton("×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        menu.addView(more);
        menu.addView(close);
        // Visible from the start in single mode; otherwise hidden until showGameMenu or
        // configMiniGame turns it on.
        menu.setVisibility(singleMode ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The menu aligns to the parent's top, not below the bar, so with a bar the margin is the
        // 48dp bar height plus the usual 8dp.
        menuParams.setMargins(0, dp(showBar ? 56 : 8), dp(8), 0);
        rootLayout.addView(menu, menuParams);
        gameMenu = menu;

        TextView gift = menuButton("礼包");
        gift.setId(View.generateViewId());
        gift.setVisibility(View.GONE);
        RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The gift button sits under the menu; its generated id lets the description anchor below
        // it.
        giftParams.addRule(RelativeLayout.BELOW, menu.getId());
        giftParams.setMargins(0, dp(8), dp(8), 0);
        rootLayout.addView(gift, giftParams);
        giftMenu = gift;

        descriptionView = new TextView(this);
        descriptionView.setBackgroundColor(0xCC000000);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setPadding(dp(12), dp(12), dp(12), dp(12));
        descriptionView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParams.addRule(RelativeLayout.BELOW, gift.getId());
        descriptionParams.setMargins(dp(8), dp(8), dp(8), 0);
        rootLayout.addView(descriptionView, descriptionParams);
        return rootLayout;
    }

    private View buildTitleBar() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        TextView back = menuButton("‹");
        back.setTextColor(Color.BLACK);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        titleView = new TextView(this);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        bar.addView(titleView);
        return bar;
    }

    private TextView menuButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), dp(6), dp(12), dp(6));
        return button;
    }

    private int dp(int value) {
        // Scales by screen density and truncates: at density 3.0, dp(48) is 144 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
