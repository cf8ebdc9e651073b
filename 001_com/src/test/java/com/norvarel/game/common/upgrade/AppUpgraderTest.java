/*
 * Drives AppUpgrader against a MockWebServer whose dispatcher files each request as a check or a
 * download and answers it from a per-path queue, falling back to 404. Each test queues the check
 * reply and any package bodies, starts a check, then polls with await until a dialog, an installer
 * intent or a listener count appears. await idles the main looper between 10 ms sleeps, so
 * callbacks posted from the network threads run before each test of the condition. The shared
 * finished counter records every UpgradeFinishListener call, so the assertions on it fix exactly
 * which stages report completion.
 */
package com.norvarel.game.common.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.norvarel.game.common.R;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.qbase.account.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class AppUpgraderTest {

    /**
     * The update URL points at this path; the dispatcher treats any request whose path starts with
     * it as a check, since the check carries query parameters.
     */
    private static final String CHECK = "/app/update/words";
    private static final String PKG = "/pkg.apk";

    /**
     * Replies keyed by encoded path and served first in, first out, so a test can queue several
     * answers for one path; concurrent because the dispatcher runs on the server's threads.
     */
    private final Map<String, Queue<MockResponse>> answers = new ConcurrentHashMap<>();
    private final Queue<RecordedRequest> checks = new ConcurrentLinkedQueue<>();
    private final Queue<RecordedRequest> downloads = new ConcurrentLinkedQueue<>();
    /**
     * Package body whose MD5 goes into every item answerItem builds, so a download of exactly
     * these bytes passes the check.
     */
    private final byte[] apk = new byte[200000];
    /**
     * One-element array so the anonymous listener can count calls that the tests read.
     */
    private final int[] finished = new int[1];
    private final UpgradeFinishListener listener = new UpgradeFinishListener() {
        @Override
        public void onFinished() {
            finished[0]++;
        }
    };
    private MockWebServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Non-constant content, for example byte 9 holds 279 truncated to 23, so a short wrong
        // body cannot share its digest.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                (request.getPath().startsWith(CHECK) ? checks : downloads).add(request);
                // encodedPath leaves out the query string, so a check with its parameters, or a
                // download with smallVersion appended, still finds its queue.
                Queue<MockResponse> queue = answers.get(request.getRequestUrl().encodedPath());
                MockResponse answer = queue == null ? null : queue.poll();
                // An unplanned or surplus request gets a 404 instead of blocking the client.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set after start, because url() needs the bound port; it is a static that every
        // AppUpgrader in the test reads.
        UpgradeConfig.UPDATE_URL = server.url(CHECK).toString();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wi-Fi is the default; only the automatic-check test switches to mobile.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(String path, MockResponse response) {
        // Creates the path's queue on first use; later replies for the same path wait behind
        // earlier ones.
        if (!answers.containsKey(path)) answers.put(path, new ConcurrentLinkedQueue<MockResponse>());
        answers.get(path).add(response);
    }

    private void answerItem(int force, int wifi, int displayMode) throws Exception {
        // Zero-padded to 32 hex digits because BigInteger drops leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        // Item id 7 decides the saved file name upgrade_7.apk, and the url sends the download back
        // to this server's PKG path.
        answer(CHECK, new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":7,\"title\":\"New words\","
                + "\"version\":\"2.1.0\",\"size\":\"8.2M\",\"desc\":\"More puzzles\",\"force\":" + force
                + ",\"wifi\":" + wifi + ",\"displayMode\":" + displayMode + ",\"smallVersion\":\"2.1.0.3\","
                + "\"url\":\"" + server.url(PKG) + "\",\"md5\":\"" + md5 + "\"}}"));
    }

    private MockResponse apk(byte[] bytes) {
        return new MockResponse().setBody(new Buffer().write(bytes));
    }

    private void check(boolean manual) {
        // The first test passes true for both flags and sees manual=1 and redPoint=1 on the
        // request; this helper keeps the second flag false.
        new AppUpgrader(activity).checkUpgrade(activity, manual, false, listener);
    }

    private void network(int type) {
        // Replaces the shadow ConnectivityManager's active network with a connected one of the
        // given type.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void await(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of 10 ms, about ten seconds, before failing with "timed out".
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private <T extends Dialog> T awaitDialog(final Class<T> type, final Dialog old) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Excluding old lets a caller wait for a new dialog of the same class, as when a
                // check reopens the progress dialog.
                return type.isInstance(dialog) && dialog != old && dialog.isShowing();
            }
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private Intent awaitInstaller() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeks so the intent stays queued; getNextStartedActivity then consumes it,
                // leaving the next start for later assertions.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(app).getNextStartedActivity();
    }

    private static double progressOf(UpgradeDialog dialog) throws Exception {
        // Reads the private progress field by reflection through the dialog's progress view;
        // getDouble requires that field to be a double.
        java.lang.reflect.Field progress = UpgradeProgressBar.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getDouble(dialog.findViewById(R.id.upgrade_progress));
    }

    @Test
    public void manualCheckWithoutUpdateShowsNoUpdateDialogOrTheError() throws Exception {
        UserModel user = new UserModel();
        user.setToken("tok-1");
        user.setMemberId("m-9");
        // A saved user makes the check carry member_id and the Token header asserted below.
        UserManager.saveUser(user);
        answer(CHECK, new MockResponse().setBody("{\"code\":0,\"data\":null}"));
        new AppUpgrader(activity).checkUpgrade(activity, true, true, listener);

        NoUpdateDialog dialog = awaitDialog(NoUpdateDialog.class, null);
        RecordedRequest request = checks.poll();
        HttpUrl url = request.getRequestUrl();
        assertEquals("1", url.queryParameter("manual"));
        assertEquals("1", url.queryParameter("redPoint"));
        assertEquals("1", url.queryParameter("platform"));
        assertEquals("m-9", url.queryParameter("member_id"));
        assertEquals("1", url.queryParameter("versionCode"));
        assertEquals("1.0.0", url.queryParameter("versionName"));
        assertFalse(url.queryParameter("tuid").isEmpty());
        assertEquals("tok-1", request.getHeader("Token"));
        // The listener waits for the no-update dialog to be dismissed; the positive click fires it
        // once.
        assertEquals(0, finished[0]);
        dialog.findViewById(R.id.upgrade_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);

        // a failed check: the message as a toast, nothing waits for a dialog
        answer(CHECK, new MockResponse().setBody("{\"code\":5,\"message\":\"busy\"}"));
        check(true);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished[0] == 2;
            }
        });
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the earlier no-update one, dismissed by its click, so no new
        // dialog is showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateDownloadsWithProgressThenStartsTheInstaller() throws Exception {
        // Forced, no Wi-Fi rule, display mode 2, which shows the upgrade dialog.
        answerItem(1, 0, 2);
        answer(PKG, apk(apk));
        check(true);

        UpgradeDialog dialog = awaitDialog(UpgradeDialog.class, null);
        assertEquals("New words", ((TextView) dialog.findViewById(R.id.upgrade_title)).getText().toString());
        assertEquals("Version 2.1.0    Size 8.2M", ((TextView) dialog.findViewById(R.id.upgrade_version)).getText().toString());
        assertEquals("More puzzles", ((TextView) dialog.findViewById(R.id.upgrade_desc)).getText().toString());
        dialog.findViewById(R.id.upgrade_update).performClick();

        Intent install = awaitInstaller();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's content URI must open onto all 200000 bytes.
        assertEquals(apk.length, app.getContentResolver().openInputStream(install.getData()).available());
        assertEquals(apk.length, new File(app.getFilesDir(), "upgrade/upgrade_7.apk").length());
        // Progress ends at exactly 1.0 once the download completes.
        assertEquals(1.0, progressOf(dialog), 0);
        assertTrue(dialog.isShowing()); // forced: stays up
        // The download request carries the item's smallVersion as a query parameter.
        assertEquals("2.1.0.3", downloads.poll().getRequestUrl().queryParameter("smallVersion"));
    }

    @Test
    public void md5MismatchShowsRetryAndRetryDownloadsAgain() throws Exception {
        answerItem(0, 0, 2);
        // First body is three bytes, so its MD5 fails; the second is the real package for the
        // retry.
        answer(PKG, apk(new byte[]{1, 2, 3}));
        answer(PKG, apk(apk));
        check(true);
        awaitDialog(UpgradeDialog.class, null).findViewById(R.id.upgrade_update).performClick();

        UpgradeRetryDialog retry = awaitDialog(UpgradeRetryDialog.class, null);
        // A failed digest starts no installer and leaves no saved file.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(app.getFilesDir(), "upgrade/upgrade_7.apk").exists());
        retry.findViewById(R.id.upgrade_positive).performClick();

        assertTrue(awaitInstaller().getData() != null);
        // One download per attempt: the failed one and the retry.
        assertEquals(2, downloads.size());
        assertFalse(retry.isShowing());
    }

    @Test
    public void automaticCheckFollowsNetworkAndDisplayMode() throws Exception {
        // Mobile network with a Wi-Fi-only item: the automatic check shows nothing yet still calls
        // the listener once.
        network(ConnectivityManager.TYPE_MOBILE);
        answerItem(0, 1, 2);
        check(false);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished[0] == 1;
            }
        });
        // Robolectric starts each test with no dialog, so null means none was ever shown.
        assertNull(ShadowDialog.getLatestDialog());

        // mode 1 marks the upgrade without a dialog
        network(ConnectivityManager.TYPE_WIFI);
        answerItem(0, 1, 1);
        check(false);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished[0] == 2;
            }
        });
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(UpgradeState.hasPendingUpgrade());

        // Mode 2 now shows the dialog and clears the pending mark; the count stays at 2 because
        // the dialog path reports only on dismissal.
        answerItem(0, 1, 2);
        check(false);
        awaitDialog(UpgradeDialog.class, null);
        assertFalse(UpgradeState.hasPendingUpgrade());
        assertEquals(2, finished[0]);
    }

    /** a forced update whose slow download the user starts; the next check answers the same release */
    private UpgradeDialog startSlowDownload() throws Exception {
        answerItem(1, 0, 2);
        // 25000 bytes every 200 ms spreads the 200000-byte package over eight periods, about 1.6
        // s, leaving time for a second check mid-download.
        answer(PKG, apk(apk).throttleBody(25000, 200, TimeUnit.MILLISECONDS));
        // Reply for the later check, naming the same release as the first.
        answerItem(1, 0, 2);
        check(true);
        UpgradeDialog first = awaitDialog(UpgradeDialog.class, null);
        first.findViewById(R.id.upgrade_update).performClick();
        return first;
    }

    @Test
    public void checkDuringTheDownloadReopensItsProgress() throws Exception {
        UpgradeDialog first = startSlowDownload();
        // An automatic check while the download runs answers the same item.
        check(false);
        UpgradeDialog reopened = awaitDialog(UpgradeDialog.class, first);
        // The reopened dialog cannot start a second download, and only one download request
        // reaches the server.
        assertFalse(reopened.findViewById(R.id.upgrade_update).isEnabled());
        awaitInstaller();
        assertEquals(1.0, progressOf(reopened), 0);
        assertEquals(1, downloads.size());
    }

    @Test
    public void downloadWithoutADialogFinishesOncePerStage() throws Exception {
        startSlowDownload();
        // the user leaves before the second check answers: its download events come with no dialog
        Activity left = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh AppUpgrader bound to the new activity, which is finished right after so the
        // reply finds no live page.
        new AppUpgrader(left).checkUpgrade(left, false, false, listener);
        left.finish();
        awaitInstaller();
        assertEquals(3, finished[0]); // the check, the download's end, the install
    }
}
