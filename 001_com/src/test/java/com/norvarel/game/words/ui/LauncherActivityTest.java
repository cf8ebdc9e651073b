package com.norvarel.game.words.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.game.common.R;
import com.norvarel.game.common.upgrade.UpgradeDialog;
import com.norvarel.open.h5cache.H5CacheManager;
import com.norvarel.open.h5cache.OfflineInterceptor;
import com.norvarel.open.h5cache.core.OfflineCacheStore;
import com.norvarel.open.h5cache.model.CachePackage;
import com.norvarel.qu.open.Const;
import com.norvarel.server.AppServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/**
 * The start: the launcher as a new user meets it, against the stand-in of the app's servers
 * (stubs/data). Prints each screen it reaches; the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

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

    private static boolean preloaded() {
        CachePackage words = OfflineCacheStore.getInstance().findPackage("words");
        return words != null && words.getVersion() == 1;
    }

    @Test
    public void newUserSeesTheLauncherTheUpgradeDialogThenTheGamePage() throws Exception {
        AppServers servers = new AppServers(new File("stubs/data"));
        servers.start();
        try {
            OkHttpUtils.initClient(servers.client());
            // The application started before the client pointed here, and this host process keeps
            // the web-package cache of earlier tests: start it afresh, as a new process would.
            for (String name : new String[]{"instance", "initialized"}) {
                Field field = H5CacheManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("instance") ? null : false);
            }
            Field store = OfflineCacheStore.class.getDeclaredField("instance");
            store.setAccessible(true);
            store.set(null, null);
            RuntimeEnvironment.getApplication().onCreate();
            for (int i = 0; i < 250 && !preloaded(); i++) {
                H5CacheManager.getInstance().checkUpdate();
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
            dialog.findViewById(R.id.upgrade_later).performClick();

            waitFor(launcher, Intent.class);
            Intent game = shadowOf(launcher).getNextStartedActivity();
            System.out.println("screen: " + game.getComponent().getShortClassName() + " " + game.getStringExtra(Const.WEBVIEW_URL));
            assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
            assertEquals("https://game.example.com/words/index.html?level=1&theme=classic", game.getStringExtra(Const.WEBVIEW_URL));
            boolean offline = OfflineInterceptor.isOfflineCached(launcher, game.getStringExtra(Const.WEBVIEW_URL));
            System.out.println("served from the offline web package: " + offline);
            assertTrue(offline);
            assertTrue(launcher.isFinishing());
        } finally {
            OkHttpUtils.initClient(new OkHttpClient());
            servers.shutdown();
        }
    }
}
