/*
 * Opens the runtime web activities under Robolectric and drives them the way a page does. Each
 * call goes to the registered JsBridge with a method name, JSON arguments and a callback name, and
 * the test then reads the script the bridge evaluated in reply. The tests cover loading-view
 * control, gift-menu state, orientation, reload, vibration, event tracking through the
 * IH5LocaleBridge given to QApp.init, error codes and the X5 variant. The last test also checks
 * that recycling finishes both open activities.
 */
package com.norvarel.qu.open.single.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.IH5LocaleBridge;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.api.model.ApiRequest;
import com.norvarel.qu.open.web.HybridContext;
import com.norvarel.qu.open.web.bridge.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class QRuntimeWebActivityTest {

    /**
     * The reply expected on success: the callback named cb, guarded in case the page hasn't
     * defined it, is called with code 0.
     */
    private static final String OK = "window[\"cb\"] && window[\"cb\"]({\"code\":0,\"message\":\"success\"});";

    private ApiRequest.TrackerData tracked;

    @Before
    public void setUp() {
        // QApp is initialized before each test with a locale bridge that only records the last
        // tracked event.
        QApp.init(RuntimeEnvironment.getApplication(), new IH5LocaleBridge() {
            @Override
            public void track(HybridContext context, ApiRequest.TrackerData data) {
                tracked = data;
            }
        });
    }

    /**
     * Every extra is a string, including the flags "false", "1" and "true". The URL is the page
     * the WebView must load.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra(Const.WEBVIEW_URL, "https://game.example/index.html");
        intent.putExtra("show_bar", "false");
        intent.putExtra("full_screen", "1");
        intent.putExtra("mode", "single");
        intent.putExtra("show_loading", "true");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first view of the given type, or null. It is used for
     * the WebView, the ProgressBar and the X5 view.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends a page call through the bridge the page sees and returns the script that answered it. */
    private static String call(WebView webView, String method, String json) {
        ((JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME)).call(method, json, "cb");
        // Idling the main looper lets any work the bridge posted to the main thread finish before
        // the reply script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    @Test
    public void hideLoadingViewThroughBridgeAnswersPage() {
        QRuntimeWebActivity activity = open(QRuntimeWebActivity.class);
        WebView webView = webView(activity);
        assertEquals("https://game.example/index.html", shadowOf(webView).getLastLoadedUrl());
        ProgressBar loading = find(activity.getWindow().getDecorView(), ProgressBar.class);
        assertTrue(loading.isShown());

        assertEquals(OK, call(webView, "hideLoadingView", "{}"));
        assertFalse(loading.isShown());
    }

    @Test
    public void gameApiCallsDriveThePage() {
        QRuntimeWebActivity activity = open(QRuntimeWebActivity.class);
        WebView webView = webView(activity);
        ProgressBar loading = find(activity.getWindow().getDecorView(), ProgressBar.class);

        // The gift menu starts hidden, and showGameGiftMenu flips the state that
        // isShowGameGiftMenu reports.
        assertTrue(call(webView, "isShowGameGiftMenu", null).contains("\"data\":false"));
        assertEquals(OK, call(webView, "showGameGiftMenu", null));
        assertTrue(call(webView, "isShowGameGiftMenu", null).contains("\"data\":true"));

        call(webView, "setOrientation", "{\"orientation\":\"landscape\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // The loading view is hidden first, so seeing it again proves restartMiniGame showed it
        // along with the single reload.
        call(webView, "hideLoadingView", null);
        assertEquals(OK, call(webView, "restartMiniGame", null));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(loading.isShown());

        call(webView, "vibrateShort", null);
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // vibrateShort is expected to ask the vibrator for 15 ms.
        assertEquals(15L, vibrator.getMilliseconds());
    }

    @Test
    public void trackHandsEventToLocaleBridge() {
        WebView webView = webView(open(QRuntimeWebActivity.class));
        assertEquals(OK, call(webView, "track",
                "{\"page\":\"level\",\"event\":\"click\",\"extend_info\":{\"level\":3,\"word\":\"apple\"}}"));
        assertEquals("level", tracked.page);
        assertEquals("click", tracked.event);
        // The number 3 arrives in the map as a Double, hence the comparison with 3.0.
        assertEquals(3.0, tracked.extend_info.get("level"));
        assertEquals("apple", tracked.extend_info.get("word"));
    }

    @Test
    public void bridgeAnswersErrors() {
        WebView webView = webView(open(QRuntimeWebActivity.class));
        // An unknown method name answers code -1 and unparsable arguments answer code -2, both
        // through the same callback.
        assertTrue(call(webView, "noSuchApi", "{}").contains("\"code\":-1"));
        assertTrue(call(webView, "hideLoadingView", "{not json").contains("\"code\":-2"));
    }

    @Test
    public void x5PageAnswersThroughBridge() {
        QRuntimeX5WebActivity x5 = open(QRuntimeX5WebActivity.class);
        com.tencent.smtt.sdk.WebView x5View = find(x5.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
        assertNotNull(x5View);
        // The X5 view wraps a platform WebView, and the bridge is found on that inner view, so the
        // calls go there.
        WebView inner = (WebView) x5View.getView();
        ProgressBar loading = find(x5.getWindow().getDecorView(), ProgressBar.class);

        assertEquals(OK, call(inner, "hideLoadingView", "{}"));
        assertFalse(loading.isShown());

        QRuntimeWebActivity web = open(QRuntimeWebActivity.class);
        // A single recycle call must finish both the X5 activity and the plain one.
        QApp.recycleMiniGameActivityAll();
        assertTrue(x5.isFinishing());
        assertTrue(web.isFinishing());
    }
}
