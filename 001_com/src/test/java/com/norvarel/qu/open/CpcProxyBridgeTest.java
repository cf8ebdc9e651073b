/*
 * Checks three page-facing calls of CpcProxyBridge, each of which takes or returns JSON. They are:
 * whether a deeplink resolves to an activity, an asynchronous GET sent through the shared OkHttp
 * client with the caller's headers, and device info built from battery, SIM and build tags.
 * Robolectric shadows supply the package manager, battery broadcast, telephony state and build
 * tags.
 */
package com.norvarel.qu.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.server.AppServers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CpcProxyBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Puts back a plain client so the routing client set in the async test doesn't carry over
        // into later tests.
        OkHttpUtils.initClient(new OkHttpClient());
    }

    @Test
    public void answersThroughAdLibraryAdapter() throws Exception {
        Intent deeplink = new Intent(Intent.ACTION_VIEW, Uri.parse("wordsgame://open"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.words";
        info.activityInfo.name = "Open";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(deeplink, info);

        CpcProxyBridge bridge = new CpcProxyBridge();
        assertTrue(new JSONObject(bridge.isDeeplinkReachable("wordsgame://open")).getBoolean("isReachable"));
        assertFalse(new JSONObject(bridge.isDeeplinkReachable("nowhere://x")).getBoolean("isReachable"));
    }

    @Test
    public void asyncGetSendsHeadersThroughTheOneClient() throws Exception {
        final MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        // the code's host goes to the local server
        OkHttpUtils.initClient(AppServers.clientFor(server));
        try {
            // The call returns before the request arrives, so the test waits on the server for up
            // to five seconds. takeRequest returns null on timeout, which assertNotNull then
            // catches.
            new CpcProxyBridge().asyncGet("{\"executeUrl\":\"https://cpc.example/click?id=7\","
                    + "\"headers\":{\"X-Token\":\"t1\",\"User-Agent\":\"words\"}}");
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            // Path and query come through unchanged.
            assertEquals("/click?id=7", request.getPath());
            assertEquals("t1", request.getHeader("X-Token"));
            assertEquals("words", request.getHeader("User-Agent"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void deviceInfoGivesFourFields() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 90);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 200);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // Level 90 on a scale of 200 gives 90 * 100 / 200 = 45 percent, and the USB plug type is
        // reported as "usb".
        app.sendStickyBroadcast(battery);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperatorName("CMCC");
        // Release-keys tags count as not rooted. Switching to test-keys below flips isRoot to
        // true.
        ShadowBuild.setTags("release-keys");

        JSONObject info = new JSONObject(new CpcProxyBridge().getDeviceInfo());
        assertFalse(info.getBoolean("isRoot"));
        assertEquals(45, info.getInt("batteryPercent"));
        assertEquals("usb", info.getString("battertPowerStatus"));
        assertEquals("CMCC", info.getString("operator"));

        ShadowBuild.setTags("test-keys");
        // Without a ready SIM the operator comes back as an empty string, not a missing key.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        info = new JSONObject(new CpcProxyBridge().getDeviceInfo());
        assertTrue(info.getBoolean("isRoot"));
        assertEquals("", info.getString("operator"));
    }
}
