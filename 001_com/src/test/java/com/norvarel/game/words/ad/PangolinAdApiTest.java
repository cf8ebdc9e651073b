/*
 * Sends the ad calls a page makes through its JsBridge on WebViewActivity and X5WebViewActivity.
 * open starts a page with a URL extra; call finds the page's WebView by walking the decor view,
 * invokes the bridge with a method, JSON and callback name, idles the main looper, and returns the
 * last script the WebView evaluated. The tests cover banner placement and removal, the reward
 * script on both page types, and calls that must change nothing.
 */
package com.norvarel.game.words.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.norvarel.game.words.ui.WebViewActivity;
import com.norvarel.game.words.ui.X5WebViewActivity;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.web.bridge.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PangolinAdApiTest {

    /**
     * The bound requires both Activity and IAdCallback, so the result can be started by
     * Robolectric and passed to call.
     */
    private static <T extends Activity & IAdCallback> T open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra(Const.WEBVIEW_URL, "https://game.example/index.html");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first WebView met, or null when the tree has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sends a page call through the page's bridge; returns the page's last evaluated script. */
    private static String call(IAdCallback page, String method, String json) {
        // The page is cast to Activity because only the activity has a window to search.
        WebView webView = webView(((Activity) page).getWindow().getDecorView());
        ((JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME)).call(method, json, "cb");
        // Idles so work the bridge posted to the main thread runs before the script is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the page was never sent a script, which the no-op test depends on.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageBannerIsPinnedBottomCentreOnceAndRemovedByADislike() {
        WebViewActivity page = open(WebViewActivity.class);
        RelativeLayout holder = page.getViewHolder();
        // Type 1 asks for a banner.
        call(page, "loadPanolinAd", "{\"codeId\":\"banner-1\",\"type\":1}");
        assertEquals(1, holder.getChildCount());
        View first = holder.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) first.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        // A second banner load replaces the first: still one child, but a new view.
        call(page, "loadPanolinAd", "{\"codeId\":\"banner-1\",\"type\":1}");
        assertEquals(1, holder.getChildCount());
        assertNotSame(first, holder.getChildAt(0));

        // the close mark opens the SDK's dislike; picking a reason removes the banner
        ((ViewGroup) holder.getChildAt(0)).getChildAt(1).performClick();
        AlertDialog dislike = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dislike).clickOnItem(0);
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void rewardVideoTellsThePageOfTheReward() {
        String reward = PangolinAdConstants.REWARD_SCRIPT;
        // Type 2 is a reward video; both page types get the same reward script.
        assertEquals(reward, call(open(WebViewActivity.class), "loadPanolinAd", "{\"codeId\":\"reward-1\",\"type\":2}"));
        assertEquals(reward, call(open(X5WebViewActivity.class), "loadPanolinAd", "{\"codeId\":\"reward-1\",\"type\":2}"));
    }

    @Test
    public void callsWithoutDataOrAnAdToShowLeaveThePageAlone() {
        WebViewActivity page = open(WebViewActivity.class);
        // No JSON at all evaluates nothing.
        assertNull(call(page, "loadPanolinAd", null));
        // an unknown type, and a banner the SDK refuses (no code id)
        assertNull(call(page, "loadPanolinAd", "{\"codeId\":\"banner-1\",\"type\":7}"));
        assertNull(call(page, "loadPanolinAd", "{\"codeId\":\"\",\"type\":1}"));
        // Nothing was added to the holder by any of the refused calls.
        assertEquals(0, page.getViewHolder().getChildCount());
    }
}
