/*
 * Drives a first launch end to end under Robolectric. It waits for the offline package "words" to
 * be preloaded, starts the launcher and dismisses the upgrade dialog with its later button. It
 * then builds the game web activity from the intent the launcher started. The last step asks that
 * page's web client for the game URL and checks that the answer holds the exact bytes of
 * stubs/data/zips/words/index.html. The servers are created once per class and carry all HTTP for
 * the run. The shared client points at them for the whole class and is reset afterward.
 */
package com.norvarel.game.words.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.game.common.R;
import com.norvarel.game.common.upgrade.UpgradeDialog;
import com.norvarel.open.h5cache.core.OfflineCacheStore;
import com.norvarel.open.h5cache.model.CachePackage;
import com.norvarel.server.AppServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The start: the launcher as a new user meets it, against the stand-in of the app's servers
 * (stubs/data). Prints each screen it reaches; the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Created and started in the before-class hook and shut down in the after-class hook.
     */
    private static AppServers servers;

    /**
     * Polls up to 250 times, idling the main looper and then sleeping 20 ms each round, so it
     * sleeps about five seconds in all before failing. A latest dialog of the given class ends the
     * wait. Passing Intent.class instead waits until the activity has started another activity.
     */
    private static void waitFor(Activity activity, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (screen.isInstance(dialog) || (screen == Intent.class && shadowOf(activity).peekNextStartedActivity() != null)) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }

    /**
     * True once the offline store lists a "words" package at version 1.
     */
    private static boolean preloaded() {
        CachePackage words = OfflineCacheStore.getInstance().findPackage("words");
        return words != null && words.getVersion() == 1;
    }

    /** Runs before Robolectric creates the Application, so the app's own start reaches the stand-in. */
    @BeforeClass
    public static void pointTheClientAtTheServers() throws IOException {
        servers = new AppServers(new File("stubs/data"));
        servers.start();
        OkHttpUtils.initClient(servers.client());
    }

    @AfterClass
    public static void restoreTheClient() throws IOException {
        // Puts back a plain client so later tests don't send through servers that are about to be
        // shut down.
        OkHttpUtils.initClient(new OkHttpClient());
        servers.shutdown();
    }

    @Test
    public void newUserSeesTheLauncherTheUpgradeDialogThenTheGamePage() throws Exception {
        // Waits for the preload but does not fail if it never comes. After 250 rounds the test
        // goes on, and a missing package would show up later as a null answer from the web client.
        for (int i = 0; i < 250 && !preloaded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        System.out.println("screen: LauncherActivity \"" + ((TextView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0)).getText() + "\"");

        waitFor(launcher, UpgradeDialog.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.upgrade_title)).getText().toString();
        System.out.println("screen: UpgradeDialog \"" + title + "\" " + ((TextView) dialog.findViewById(R.id.upgrade_version)).getText());
        assertEquals("Words 1.1.0", title);
        System.out.println("tap: " + ((TextView) dialog.findViewById(R.id.upgrade_later)).getText());
        // Tapping later lets the launcher move on. The next wait expects it to start an activity,
        // and the assert after it expects the launcher to be finishing.
        dialog.findViewById(R.id.upgrade_later).performClick();

        waitFor(launcher, Intent.class);
        assertTrue(launcher.isFinishing());
        // The game activity is built from the very intent the launcher started, so it gets exactly
        // the extras the launcher set.
        Activity game = Robolectric.buildActivity(WebViewActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        WebView page = findWebView(game.getWindow().getDecorView());
        final String url = shadowOf(page).getLastLoadedUrl();
        System.out.println("screen: " + game.getClass().getSimpleName() + " " + url);
        assertEquals("https://game.example.com/words/index.html?level=1&theme=classic", url);

        // Asks the page's web client the way WebView would, with a main-frame GET of the loaded
        // URL. A non-null response means the request was answered locally instead of going to the
        // network.
        WebResourceResponse answer = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        assertNotNull("not served from the offline web package", answer);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the response stream to its end. read returns -1 at end of stream, which stops the
        // loop.
        for (int n; (n = answer.getData().read(buffer)) > 0; ) body.write(buffer, 0, n);
        answer.getData().close();
        byte[] file = Files.readAllBytes(new File("stubs/data/zips/words/index.html").toPath());
        System.out.println("web client answers: served from the offline web package, " + answer.getMimeType() + ", "
                + body.size() + " bytes (stubs/data/zips/words/index.html: " + file.length + ")");
        assertArrayEquals(file, body.toByteArray());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null if
     * there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
