/*
 * Exercises the offline web-package cache against a MockWebServer that answers each request by
 * looking up its path in a map the tests fill in. One check fetches the package list, posts the
 * known packages to the update endpoint, then downloads the zip named in the record it gets back.
 * installWords waits for that chain to end with "words" at version 3. The tests then cover a
 * restart, removal, serving from the page's web client, an MD5 mismatch, a server error and
 * trimming to a cache limit of two. The static singletons are reset before each test so that every
 * test starts from a freshly initialized manager and store.
 */
package com.norvarel.open.h5cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.open.h5cache.core.OfflineCacheStore;
import com.norvarel.open.h5cache.core.SyncControl;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.single.activity.QRuntimeWebActivity;
import com.norvarel.server.AppServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class H5CacheManagerTest {

    private static final String LIST = "/strategy/offline.json";
    private static final String UPDATE = "/app/getH5Pkg";
    private static final String ZIP = "/pkg/words.zip";
    /**
     * Left without its closing brace so callers can append fields. answerWords closes it at once
     * for the list, and adds url and md5 before closing it for the update record.
     */
    private static final String WORDS = "{\"id\":7,\"name\":\"words\",\"key_prefix\":\"game.example.com\",\"key_suffix\":\"/words\","
            + "\"version\":3,\"type\":\"online\",\"status\":1";
    private static final byte[] APP_JS = "var game = 1;".getBytes();

    /**
     * Concurrent because MockWebServer dispatches on its own threads while the tests change
     * answers mid-run.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private MockWebServer server;
    private Context context;
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Nulling the singletons and the initialized flag makes the init at the end of setUp build
        // new ones instead of keeping a previous test's state.
        setStatic(H5CacheManager.class, "instance", null);
        setStatic(H5CacheManager.class, "initialized", false);
        setStatic(OfflineCacheStore.class, "instance", null);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                // Any path with no answer set gets a 404.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        OkHttpUtils.initClient(AppServers.clientFor(server));
        // Builds in memory a zip holding index.html and js/app.js. installWords puts the MD5 of
        // these bytes into the update record.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<html></html>".getBytes());
        out.putNextEntry(new ZipEntry("js/app.js"));
        out.write(APP_JS);
        out.close();
        zip = bytes.toByteArray();
        answers.put(ZIP, new MockResponse().setBody(new Buffer().write(zip)));
        // The channel "store" must appear in the update request body, and the limit of two is what
        // the clean-up test runs into.
        H5CacheManager.init(context, new H5CacheConfig.Builder(context).withChannel("store").withCacheLimit(2).build());
    }

    @After
    public void tearDown() throws Exception {
        OkHttpUtils.initClient(new OkHttpClient());
        server.shutdown();
    }

    @Test
    public void checkUpdateAddsPreloadsKeepsAndRemovesPackage() throws Exception {
        installWords();

        assertEquals(LIST, server.takeRequest().getPath());
        RecordedRequest update = server.takeRequest();
        assertEquals(UPDATE, update.getPath());
        String body = update.getBody().readUtf8();
        // The update request reports words at version 0, so the list step registered the package
        // before any zip was installed.
        assertTrue(body, body.contains("\"packages\":[{\"id\":7,\"version\":0}]") && body.contains("\"channel\":\"store\""));
        assertEquals(ZIP, server.takeRequest().getPath());
        // Files land under the cache root at key_prefix plus key_suffix, here
        // game.example.com/words, followed by their path inside the zip.
        File appJs = new File(H5CacheManager.getCacheRoot(context), "game.example.com/words/js/app.js");
        assertTrue(appJs.exists());

        // the store survives a restart
        setStatic(OfflineCacheStore.class, "instance", null);
        OfflineCacheStore.init(context);
        assertEquals(3L, OfflineCacheStore.getInstance().findPackage("words").getVersion());

        // a later list without the package removes it and its files
        answers.put(LIST, json("{\"packages\":[]}"));
        H5CacheManager.getInstance().checkUpdate();
        await(() -> OfflineCacheStore.getInstance().findPackage("words") == null);
        assertFalse(new File(H5CacheManager.getCacheRoot(context), "game.example.com/words").exists());
        // With the package gone the interceptor returns null, which leaves the request to the
        // network.
        assertNull(OfflineInterceptor.interceptRequest(context, "https://game.example.com/words/js/app.js"));
    }

    /** The game page's request for a preloaded file; at the join this goes through the page's web client. */
    @Test
    public void gamePageRequestIsAnsweredFromPreloadedPackage() throws Exception {
        installWords();

        // asked as the game page's web client is asked by its WebView
        Intent intent = new Intent(context, QRuntimeWebActivity.class).putExtra(Const.WEBVIEW_URL, "https://game.example.com/words/index.html");
        QRuntimeWebActivity page = Robolectric.buildActivity(QRuntimeWebActivity.class, intent).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        // The ?v=3 query does not stop the match: the file is found by its path and served with
        // its bytes.
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, get("https://game.example.com/words/js/app.js?v=3"));

        assertNotNull(response);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        OfflineCacheStore.copy(response.getData(), read);
        assertArrayEquals(APP_JS, read.toByteArray());
        // Load-Type marks the answer as offline. max-age=10800 seconds lets the WebView cache it
        // for three hours.
        assertEquals("offline", response.getResponseHeaders().get("Load-Type"));
        assertEquals("public,max-age=10800", response.getResponseHeaders().get("Cache-Control"));
        // A path under the package prefix that the zip doesn't contain gets null, not an empty
        // response.
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, get("https://game.example.com/words/js/other.js")));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebResourceRequest get(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void zipWithOtherMd5IsNotInstalled() throws Exception {
        answerWords(md5("other".getBytes()));
        H5CacheManager.getInstance().checkUpdate();
        // The three requests are list, update and zip. The check must also have stopped syncing
        // before the store is read.
        await(() -> server.getRequestCount() == 3 && !SyncControl.getInstance().isSyncing());

        // The MD5 of other bytes can't match the zip, so the package stays listed at version 0 and
        // no directory is written.
        assertEquals(0L, OfflineCacheStore.getInstance().findPackage("words").getVersion());
        assertFalse(new File(H5CacheManager.getCacheRoot(context), "game.example.com/words").exists());
    }

    @Test
    public void unknownNameSendsNothingAndServerErrorAllowsNewCheck() throws Exception {
        H5CacheManager.getInstance().checkUpdateFor("unknown");
        // A fixed pause, since there is nothing to wait for. No request may reach the server for a
        // name the store doesn't know.
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());

        answers.put(LIST, new MockResponse().setResponseCode(500));
        H5CacheManager.getInstance().checkUpdate();
        await(() -> server.getRequestCount() == 1);
        answers.put(LIST, json("{\"packages\":[]}"));
        // a check stuck after the error would send nothing more
        await(() -> {
            // checkUpdate is called on every poll, so the test doesn't depend on exactly when the
            // failed check finishes.
            H5CacheManager.getInstance().checkUpdate();
            return server.getRequestCount() >= 2;
        });
    }

    @Test
    public void cleanUpKeepsNewestWithinLimitAndDisabledPackageIsBypassed() throws Exception {
        File root = new File(H5CacheManager.getCacheRoot(context));
        for (String file : new String[]{"a.example/x/i.js", "b.example/y/i.js", "c.example/z/i.js"}) {
            new File(root, file).getParentFile().mkdirs();
            new FileOutputStream(new File(root, file)).close();
        }
        // Packages 1 and 2 are enabled with status 1 and package 3 is disabled with status 0.
        // offline sets key_suffix to 'w' + id, so ids 1, 2 and 3 get /x, /y and /z, matching the
        // files made above.
        answers.put(LIST, json("{\"packages\":[" + offline(1, "a.example", 1) + "," + offline(2, "b.example", 1)
                + "," + offline(3, "c.example", 0) + "]}"));
        H5CacheManager.getInstance().checkUpdate();
        // Three listed packages end as two in the store. p1 and its directory are removed and
        // b.example is still served. c.example, though its file is on disk, gets null because its
        // package is disabled.
        await(() -> OfflineCacheStore.getInstance().getPackages().size() == 2);

        assertNull(OfflineCacheStore.getInstance().findPackage("p1"));
        assertFalse(new File(root, "a.example/x").exists());
        assertNotNull(OfflineInterceptor.interceptRequest(context, "https://b.example/y/i.js"));
        assertNull(OfflineInterceptor.interceptRequest(context, "https://c.example/z/i.js"));
    }

    private void installWords() throws Exception {
        answerWords(md5(zip));
        H5CacheManager.getInstance().checkUpdate();
        await(() -> !SyncControl.getInstance().isSyncing() && OfflineCacheStore.getInstance().findPackage("words") != null
                && OfflineCacheStore.getInstance().findPackage("words").getVersion() == 3L);
    }

    /**
     * The list carries words, and the update record adds the download URL and the given MD5. That
     * URL's host is cdn.example, yet the download is asserted to reach this server, so the client
     * from AppServers.clientFor is what routes it here.
     */
    private void answerWords(String md5) {
        answers.put(LIST, json("{\"packages\":[" + WORDS + "}]}"));
        answers.put(UPDATE, json("{\"records\":[" + WORDS + ",\"url\":\"https://cdn.example" + ZIP + "\",\"md5\":\"" + md5 + "\"}]}"));
    }

    private static String offline(int id, String host, int status) {
        return "{\"id\":" + id + ",\"name\":\"p" + id + "\",\"key_prefix\":\"" + host + "\",\"key_suffix\":\"/" + (char) ('w' + id)
                + "\",\"version\":1,\"type\":\"offline\",\"status\":" + status + "}";
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    private static String md5(byte[] data) throws Exception {
        // Gives a lowercase hex MD5 padded to 32 digits. BigInteger with sign 1 reads the digest
        // as unsigned, and %032x restores any leading zeros the number drops.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so posted callbacks run before
     * the condition is checked. fail throws, which ends the loop.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Sets a private static field by reflection. The null target works only because the field is
     * static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
