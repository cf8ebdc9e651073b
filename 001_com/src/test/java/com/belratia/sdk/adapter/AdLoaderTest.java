/*
 * Robolectric tests of the TTOb ad wrappers. Each test loads ads through a TTObNative made on a
 * fresh, resumed activity, then runs the main looper with idle so the load callbacks arrive. It
 * then drives the ads (render, clicks, dislike, video, downloads, splash timer) and compares the
 * ordered callback strings gathered in seen. The listeners turn each callback into one string, so
 * each assertion checks both which callbacks fired and their order. One test replaces the static
 * m.dislikeReasons list, and restoreReasons puts the saved list back after every test.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeExpressOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.TTSplashOb;
import com.belratia.sdk.api.config.TTObConfig;
import com.belratia.sdk.api.config.TTObConstant;
import com.belratia.sdk.api.config.TTObSdk;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObSlot;
import com.bytedance.sdk.openadsdk.d;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.m.dff;
import com.elvenor.advlib.trdparty.unionset.utils.UnionUtils;
import com.norvarel.game.words.R;
import com.norvarel.game.words.ad.PangolinDislikeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * Captured when the test instance is built, before any test body runs, so restoreReasons
     * always has the list that was in force before the test.
     */
    private final List<d> reasons = m.dislikeReasons;
    /**
     * Each assertion compares this whole list, so an extra, missing or reordered callback fails
     * the test.
     */
    private final List<Object> seen = new ArrayList<>();
    private Activity activity;
    private TTObNative loader;

    @Before
    public void startSdk() {
        // setup() takes the activity through creation to resumed and visible, so content views set
        // later sit in a window and can be shown and clicked.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = TTObSdk.init(activity, new TTObConfig.Builder().appId("5001").appName("words").build())
                .createObNative(activity);
    }

    @After
    public void restoreReasons() {
        m.dislikeReasons = reasons;
    }

    private static TTObSlot.Builder slot(String codeId) {
        // Every slot accepts 640x320 images; the banner's derived height of 175 and the native
        // image height of 320 both come from this size.
        return new TTObSlot.Builder().setCodeId(codeId).setImageAcceptedSize(640, 320);
    }

    private static void idle() {
        // Runs the tasks queued on the paused main looper; tests call it after loading and before
        // reading what the listeners collected.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TTObNative.NativeExpressObListener expressInto(final List<TTNativeExpressOb> into) {
        return new TTObNative.NativeExpressObListener() {
            public void onError(int code, String message) {
                // A failed load shows up in seen only as "error <code>".
                seen.add("error " + code);
            }

            public void onNativeExpressObLoad(List<TTNativeExpressOb> ads) {
                into.addAll(ads);
            }
        };
    }

    private List<TTNativeOb> loadNative(int count) {
        final List<TTNativeOb> ads = new ArrayList<>();
        loader.loadNativeOb(slot("native-1").setObCount(count).build(), new TTObNative.NativeObListener() {
            public void onError(int code, String message) {
            }

            public void onNativeObLoad(List<TTNativeOb> loaded) {
                ads.addAll(loaded);
            }
        });
        // Idling here means the returned list is already filled when the caller reads it.
        idle();
        return ads;
    }

    @Test
    public void bannerExpressLoadRendersAndReportsItsView() {
        List<TTNativeExpressOb> ads = new ArrayList<>();
        loader.loadBannerExpressOb(slot("banner-1").setObCount(1).setExpressViewAcceptedSize(350, 0).build(), expressInto(ads));
        // A second load with an empty code id must fail with 40006, while the first still delivers
        // exactly one ad, as the asserts below check.
        loader.loadBannerExpressOb(slot("").build(), expressInto(ads));
        idle();
        assertEquals(Arrays.<Object>asList("error 40006"), seen);
        assertEquals(1, ads.size());
        final TTNativeExpressOb ad = ads.get(0);
        ad.setExpressInteractionListener(new TTNativeExpressOb.ExpressObInteractionListener() {
            public void onObClicked(View view, int type) {
                seen.add("clicked " + type);
            }

            public void onObShow(View view, int type) {
                seen.add("shown " + type);
            }

            public void onRenderFail(View view, String msg, int code) {
                seen.add("render fail");
            }

            public void onRenderSuccess(View view, float width, float height) {
                assertSame(ad.getExpressObView(), view);
                seen.add("rendered " + width + "x" + height);
                activity.setContentView(view);
            }
        });
        // With an accepted width of 350 and the 640x320 image ratio, the rendered height works out
        // as 350 × 320 / 640 = 175. Render, show and click are asserted without an idle, and the
        // view is attached in onRenderSuccess so it can be shown and take the click.
        ad.render();
        ad.getExpressObView().performClick();
        // the height of 0 follows the accepted 640x320 image
        assertEquals(Arrays.<Object>asList("error 40006", "rendered 350.0x175.0", "shown 4", "clicked 4"), seen);
    }

    @Test
    public void bannerExpressDislikeShowsTheAppsDialogWithTheAdsReasonsAndPassesThePickOn() {
        List<TTNativeExpressOb> ads = new ArrayList<>();
        loader.loadBannerExpressOb(slot("banner-1").setExpressViewAcceptedSize(350, 0).build(), expressInto(ads));
        idle();
        TTNativeExpressOb ad = ads.get(0);
        ad.setDislikeCallback(activity, new TTObDislike.DislikeInteractionCallback() {
            public void onSelected(int position, String value) {
                seen.add(position + " " + value);
            }

            public void onCancel() {
                seen.add("cancel");
            }
        });
        // The dialog is built from the ad's own filter words, so the three names read below come
        // from the ad.
        ad.setDislikeDialog(new PangolinDislikeDialog(activity, ad.getFilterWords()));
        // The express view is put on screen and its second child is clicked, which must open the
        // dialog read below as the latest one.
        activity.setContentView(ad.getExpressObView());
        ((ViewGroup) ad.getExpressObView()).getChildAt(1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            listed.add(list.getItemAtPosition(i));
        }
        assertEquals(Arrays.<Object>asList("Not interested", "Seen it too often", "Block"), listed);
        // Picking position 1 must close the dialog and reach onSelected as "1 Seen it too often",
        // with no cancel.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.<Object>asList("1 Seen it too often"), seen);
    }

    @Test
    public void rewardVideoPlaysThroughInTheSceneItIsShownIn() {
        final TTRewardVideoOb[] loaded = new TTRewardVideoOb[1];
        loader.loadRewardVideoOb(slot("reward-1").setOrientation(1).build(), new TTObNative.RewardVideoObListener() {
            public void onError(int code, String message) {
            }

            public void onRewardVideoObLoad(TTRewardVideoOb ad) {
                loaded[0] = ad;
            }

            public void onRewardVideoCached() {
                seen.add("cached");
            }
        });
        idle();
        loaded[0].setRewardObInteractionListener(new TTRewardVideoOb.RewardObInteractionListener() {
            public void onObShow() {
                seen.add("show");
            }

            public void onObVideoBarClick() {
                seen.add("bar");
            }

            public void onObClose() {
                seen.add("close");
            }

            public void onVideoComplete() {
                seen.add("complete");
            }

            public void onVideoError() {
                seen.add("error");
            }

            public void onRewardVerify(boolean verify, int amount, String name) {
                seen.add("verify " + verify);
            }

            public void onSkippedVideo() {
                seen.add("skipped");
            }
        });
        // No idle follows the show, so the whole run, from show through a verified reward to
        // close, is reported before the assert; "cached" came earlier, from the load.
        loaded[0].showRewardVideoOb(activity, TTObConstant.RitScenes.GAME_REDUCE_WAITING, "level-3");
        assertEquals(Arrays.<Object>asList("cached", "show", "complete", "verify true", "close"), seen);
        // The scene passed in as TTObConstant.RitScenes.GAME_REDUCE_WAITING must reach the wrapped
        // rewardAd as dff.GAME_REDUCE_WAITING.
        assertEquals(dff.GAME_REDUCE_WAITING, ((RewardVideoObWrapper) loaded[0]).rewardAd.scene);
    }

    @Test
    public void nativeAndFeedAdsConvertTheirFilterWordsDroppingInvalidOptions() {
        d throwing = new d("1:4", "broken", null) {
            @Override
            public String b() {
                throw new IllegalStateException();
            }
        };
        // Of the five entries under "Block", only the first survives: the one with an empty first
        // string, the one with an empty second string, the one whose b() throws and the null entry
        // are all dropped. Each ad therefore reports Block with one option and Not interested with
        // none.
        m.dislikeReasons = Arrays.asList(
                new d("1", "Block", Arrays.asList(new d("1:1", "This advertiser", null), new d("", "no id", null),
                        new d("1:3", "", null), throwing, null)),
                new d("2", "Not interested", null));
        final List<TTNativeOb> ads = new ArrayList<TTNativeOb>(loadNative(2));
        loader.loadFeedOb(slot("feed-1").build(), new TTObNative.FeedObListener() {
            public void onError(int code, String message) {
            }

            public void onFeedObLoad(List<TTFeedOb> loaded) {
                ads.addAll(loaded);
            }
        });
        idle();
        // Two native ads plus one feed ad gives 3; titles number the ads of each slot from #1.
        assertEquals(3, ads.size());
        assertEquals(Arrays.asList("native-1 #1", "native-1 #2", "feed-1 #1"),
                Arrays.asList(ads.get(0).getTitle(), ads.get(1).getTitle(), ads.get(2).getTitle()));
        assertEquals(320, ads.get(0).getImageList().get(0).getHeight());
        for (TTNativeOb ad : ads) {
            List<FilterWordOb> words = ad.getFilterWords();
            assertEquals(2, words.size());
            assertEquals(1, words.get(0).getOptions().size());
            assertEquals("This advertiser", words.get(0).getOptions().get(0).getName());
            assertEquals("Not interested", words.get(1).getName());
            assertFalse(words.get(1).hasSecondOptions());
        }
    }

    @Test
    public void downloadListenerOfAWrappedAdHearsTheSdkDownload() {
        TTNativeOb ad = loadNative(1).get(0);
        ad.setDownloadListener(new TTObAppDownloadListener() {
            public void onIdle() {
                seen.add("idle");
            }

            public void onDownloadActive(long total, long current, String fileName, String appName) {
                // Multiplying before dividing keeps whole quarters: 0 of 100 gives 0, and 50 of
                // 100 gives 200 / 100 = 2.
                seen.add("active " + current * 4 / total);
            }

            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                seen.add("paused");
            }

            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                seen.add("failed");
            }

            public void onDownloadFinished(long total, String fileName, String appName) {
                seen.add("finished " + fileName);
            }

            public void onInstalled(String fileName, String appName) {
                seen.add("installed " + appName);
            }
        });
        FrameLayout container = new FrameLayout(activity);
        View button = new View(activity);
        container.addView(button);
        ad.registerViewForInteraction(container, button, new TTNativeOb.ObInteractionListener() {
            public void onObClicked(View view, TTNativeOb clicked) {
                seen.add("clicked");
            }

            public void onObCreativeClick(View view, TTNativeOb clicked) {
                seen.add("creative");
            }

            public void onObShow(TTNativeOb shown) {
                seen.add("shown");
            }
        });
        // The expected list pairs with these steps: "idle" comes from setting the listener and
        // "shown" from attaching the container. The first click then gives clicked and active 0,
        // the status change gives paused, and the cancel gives failed.
        activity.setContentView(container);
        button.performClick();
        ad.getDownloadStatusController().changeDownloadStatus();
        ad.getDownloadStatusController().cancelDownload();
        // The second click gives clicked and active 0 again. The first change pauses, the second
        // resumes with active 0, and after idle come active 2, the finished file and the install.
        button.performClick();
        ad.getDownloadStatusController().changeDownloadStatus();
        ad.getDownloadStatusController().changeDownloadStatus();
        idle();
        assertEquals(Arrays.<Object>asList("idle", "shown", "clicked", "active 0", "paused", "failed",
                "clicked", "active 0", "paused", "active 0", "active 2", "finished native-1-1.apk",
                "installed native-1 #1"), seen);
    }

    @Test
    public void splashLoadWithATimeoutReportsItsAd() {
        final TTSplashOb[] loaded = new TTSplashOb[1];
        loader.loadSplashOb(slot("splash-1").build(), new TTObNative.SplashObListener() {
            public void onError(int code, String message) {
            }

            public void onTimeout() {
                seen.add("timeout");
            }

            public void onSplashObLoad(TTSplashOb ad) {
                loaded[0] = ad;
            }
        }, 3000);
        idle();
        loaded[0].setSplashInteractionListener(new TTSplashOb.ObInteractionListener() {
            public void onObClicked(View view, int type) {
            }

            public void onObShow(View view, int type) {
                seen.add("shown");
            }

            public void onObSkip() {
            }

            public void onObTimeOver() {
                seen.add("time over");
            }
        });
        activity.setContentView(loaded[0].getSplashView());
        // Advancing the paused looper 3 seconds after the view is shown must bring onObTimeOver
        // once and never onTimeout.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(Arrays.<Object>asList("shown", "time over"), seen);
        assertEquals(4, loaded[0].getInteractionType());
    }

    @Test
    public void unionUtilsPricesAWrappedAdFromItsMediaExtraInfo() {
        List<TTNativeOb> natives = loadNative(2);
        List<TTNativeExpressOb> express = new ArrayList<>();
        loader.loadNativeExpressOb(slot("express-1").build(), expressInto(express));
        idle();
        // The two native ads from one load are priced 300 and 290 from their media extra info.
        assertEquals(300, UnionUtils.getPriceFormModel(natives.get(0)));
        assertEquals(290, UnionUtils.getPriceFormModel(natives.get(1)));
        // express ads carry a price too, but no comparator knows them
        assertEquals(300, express.get(0).getMediaExtraInfo().get("price"));
        // An express ad holding the same price of 300 still gets -1 from getPriceFormModel.
        assertEquals(-1, UnionUtils.getPriceFormModel(express.get(0)));
    }
}
