/*
 * Exercises WordsBridge's navigation and account calls against a MockWebServer installed as the
 * OkHttpUtils client. Each test queues game-info replies, calls the bridge, and uses answered to
 * wait until the server has seen the requests and no calls are still running before idling the
 * main looper. The test registers on the default EventBus to collect AccountEvent types; tearDown
 * unregisters it and puts back a plain OkHttpClient so later tests do not reach the shut-down
 * server.
 */
package com.norvarel.game.words.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.game.words.storage.GameDataStore;
import com.norvarel.game.words.ui.LauncherActivity;
import com.norvarel.game.words.ui.WebViewActivity;
import com.norvarel.game.words.ui.X5WebViewActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginApi;
import com.norvarel.open.qbase.account.AccountEvent;
import com.norvarel.open.qbase.account.UserManager;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.single.activity.QRuntimeWebActivity;
import com.norvarel.server.AppServers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WordsBridgeTest {

    private static final String GAME_URL = "https://game.example.com/words/index.html?level=3";
    /**
     * Game-info reply giving a session token, a game id and the game page URL with level=3 in its
     * query.
     */
    private static final String GAME_INFO = "{\"code\":0,\"data\":{\"app\":{\"token_info\":{\"token\":\"s-1\"},\"game_entity_info\":{\"game_id\":\"g-1\"}},\"words\":{\"url\":\"" + GAME_URL + "\"}}}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Types of AccountEvent posted during a test, in order.
     */
    private final List<Integer> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final WordsBridge bridge = new WordsBridge();

    @Before
    public void setUp() throws IOException {
        server.start();
        // Every OkHttpUtils call in the test goes to this server.
        OkHttpUtils.initClient(AppServers.clientFor(server));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        OkHttpUtils.initClient(new OkHttpClient());
        server.shutdown();
    }

    @Subscribe
    public void onAccountEvent(AccountEvent event) {
        events.add(event.type);
    }

    /** Waits until the server has had that many requests and their answers are handed on. */
    private void answered(int requests) throws InterruptedException {
        // Up to 500 rounds of 10 ms; a request the server has counted may still be running in the
        // client, so both conditions are checked.
        for (int i = 0; i < 500 && (server.getRequestCount() < requests
                || OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0); i++) {
            Thread.sleep(10);
        }
        // Runs the main-thread callbacks that hand the answers on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toMainPageOpensTheGamePageOfTheRuntimeSettingAndSavesTheAnswers() throws Exception {
        UserModel user = new UserModel();
        user.setMemberId("m-1");
        UserManager.saveUser(user);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        server.enqueue(new MockResponse().setBody(GAME_INFO));
        bridge.toMainPage(launcher);
        answered(1);

        // The saved user's member id goes into the game-info query.
        assertTrue(server.takeRequest().getPath().contains("member_id=m-1"));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GAME_URL, intent.getStringExtra(Const.WEBVIEW_URL));
        // The level parameter of the game URL is copied into its own extra.
        assertEquals("3", intent.getStringExtra("level"));
        assertEquals("1", intent.getStringExtra("full_screen"));
        assertTrue(PreferenceUtil.getString(app, GameDataStore.KEY_WORDS_RESPONSE, "").contains("game.example.com/words/index.html"));
        assertTrue(PreferenceUtil.getString(app, "gapp_token_info", "").contains("s-1"));
        assertTrue(PreferenceUtil.getString(app, "gapp_game_entity_info", "").contains("g-1"));

        // With GAME_RUNTIME set to X5 in the app's metadata, the same call opens X5WebViewActivity
        // instead of WebViewActivity.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("GAME_RUNTIME", "X5");
        server.enqueue(new MockResponse().setBody(GAME_INFO));
        bridge.toMainPage(launcher);
        answered(2);
        assertEquals(X5WebViewActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedGameInfoOpensNothing() throws Exception {
        // An HTTP 500 and a non-zero code both open nothing and store no reply.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"message\":\"no session\"}"));
        bridge.toMainPage(app);
        bridge.toMainPage(app);
        answered(2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", PreferenceUtil.getString(app, GameDataStore.KEY_WORDS_RESPONSE, ""));
    }

    @Test
    public void signInStoresTheUserThenOnLoginSuccessMergesTheRefreshedProfile() throws Exception {
        Activity loginPage = Robolectric.buildActivity(Activity.class).setup().get();
        server.enqueue(new MockResponse().setBody(GAME_INFO));
        // The login flow hands its UI steps to the bridge, which signs in and then fetches game
        // info.
        LoginApi.getInstance().setUiBridge(bridge);
        LoginApi.getInstance().login(loginPage);
        answered(1);

        assertTrue(loginPage.isFinishing());
        // Sign-in posts event type 1 first.
        assertEquals(1, (int) events.get(0));
        UserModel stored = UserManager.getUser();
        assertTrue(stored.getNickname().startsWith("Guest "));
        // fields the info call does not give are kept
        assertTrue(stored.isTourist());
        // The stored user has a 36-character token and a guest nickname.
        assertEquals(36, stored.getToken().length());
        assertEquals(WebViewActivity.class.getName(), shadowOf(loginPage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheUserFinishesOpenPagesAndOpensTheLauncher() {
        UserModel user = new UserModel();
        user.setMemberId("m-1");
        UserManager.saveUser(user);
        Activity page = Robolectric.buildActivity(QRuntimeWebActivity.class,
                new Intent().putExtra(Const.WEBVIEW_URL, GAME_URL)).setup().get();
        // Logout runs on the application context, so the launcher is started from there.
        bridge.logout(app);

        assertNull(UserManager.getUser().getMemberId());
        // Logout posts event type 2 and clears the member id.
        assertEquals(2, (int) events.get(0));
        assertTrue(page.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openProtocolOpensTheAgreementOfAnIdOrTheGivenUrl() {
        // Id 1 opens its fixed agreement page and ignores the URL given.
        bridge.openProtocol(app, 1, "https://ignored.example");
        assertEquals("https://legal.example/pub/prd/basm.html?t=1575880693727",
                shadowOf(app).getNextStartedActivity().getStringExtra(Const.WEBVIEW_URL));
        // Another id opens the given URL; with an empty URL nothing is started.
        bridge.openProtocol(app, 9, "https://help.example/faq.html");
        assertEquals("https://help.example/faq.html", shadowOf(app).getNextStartedActivity().getStringExtra(Const.WEBVIEW_URL));
        bridge.openProtocol(app, 9, "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
