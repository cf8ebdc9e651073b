/*
 * Adapts a wrapped native ad object to the TTNativeOb interface, so callers only deal with this
 * package's own image, filter-word, dislike, download and listener types. Each getter forwards to
 * a call on the nativeAd field and converts the result: images go through convertImage, and filter
 * words go through the recursive convertFilterWord. The registerViewForInteraction overloads and
 * setDownloadListener install anonymous callback objects on the wrapped ad, and these relay each
 * event to the caller's listener. Every method tolerates a null nativeAd by returning null or 0,
 * or by doing nothing. Every exit path that calls MethodBeat.i(n) also calls MethodBeat.o(n) with
 * the same number before returning.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ae;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.d;
import com.bytedance.sdk.openadsdk.u;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.TTObDownloadStatusController;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdWrapper implements TTNativeOb {

    /**
     * The single wrapped ad that every method delegates to. Nothing in this class assigns it, so
     * every method checks it for null before use.
     */
    aa nativeAd;

    @Nullable
    @Override
    public TTObImage getVideoCoverImage() {
        MethodBeat.i(506);
        TTObImage ret = null;
        // Both the field and its b() result must be non-null; otherwise the cover image is null
        // rather than an empty TTObImage.
        if (nativeAd != null && nativeAd.b() != null) {
            ret = convertImage(nativeAd.b());
        }
        MethodBeat.o(506);
        return ret;
    }

    @Override
    public Bitmap getObLogo() {
        MethodBeat.i(507);
        // Each return branch calls MethodBeat.o(507) before returning, so any new early return
        // must keep that pairing with the i(507) call above.
        if (nativeAd != null) {
            Bitmap ret = nativeAd.c();
            MethodBeat.o(507);
            return ret;
        }
        MethodBeat.o(507);
        return null;
    }

    @Override
    public String getTitle() {
        MethodBeat.i(508);
        if (nativeAd != null) {
            String ret = nativeAd.d();
            MethodBeat.o(508);
            return ret;
        }
        MethodBeat.o(508);
        return null;
    }

    @Override
    public String getDescription() {
        MethodBeat.i(509);
        if (nativeAd != null) {
            String ret = nativeAd.e();
            MethodBeat.o(509);
            return ret;
        }
        MethodBeat.o(509);
        return null;
    }

    @Override
    public String getButtonText() {
        MethodBeat.i(510);
        if (nativeAd != null) {
            String ret = nativeAd.f();
            MethodBeat.o(510);
            return ret;
        }
        MethodBeat.o(510);
        return null;
    }

    @Override
    public int getAppScore() {
        MethodBeat.i(511);
        if (nativeAd != null) {
            int ret = nativeAd.g();
            MethodBeat.o(511);
            return ret;
        }
        MethodBeat.o(511);
        // A missing ad yields 0, which callers cannot tell apart from a real score of 0.
        return 0;
    }

    @Override
    public int getAppCommentNum() {
        MethodBeat.i(512);
        if (nativeAd != null) {
            int ret = nativeAd.h();
            MethodBeat.o(512);
            return ret;
        }
        MethodBeat.o(512);
        return 0;
    }

    @Override
    public int getAppSize() {
        MethodBeat.i(513);
        if (nativeAd != null) {
            int ret = nativeAd.i();
            MethodBeat.o(513);
            return ret;
        }
        MethodBeat.o(513);
        return 0;
    }

    @Override
    public String getSource() {
        MethodBeat.i(514);
        if (nativeAd != null) {
            String ret = nativeAd.j();
            MethodBeat.o(514);
            return ret;
        }
        MethodBeat.o(514);
        return null;
    }

    @Override
    public TTObImage getIcon() {
        MethodBeat.i(515);
        if (nativeAd != null && nativeAd.k() != null) {
            TTObImage ret = convertImage(nativeAd.k());
            MethodBeat.o(515);
            return ret;
        }
        MethodBeat.o(515);
        return null;
    }

    /**
     * Builds a TTObImage from the wrapped image's a(), b() and c() values, passed to the
     * constructor in that order. It maps null to null, so callers that convert list elements may
     * receive null entries.
     */
    protected static TTObImage convertImage(ae image) {
        MethodBeat.i(516);
        if (image == null) {
            MethodBeat.o(516);
            return null;
        }
        TTObImage ret = new TTObImage(image.a(), image.b(), image.c());
        MethodBeat.o(516);
        return ret;
    }

    @Override
    public List<TTObImage> getImageList() {
        MethodBeat.i(517);
        // The list starts empty, but it is replaced by null when there is no ad or no image list.
        // An empty wrapped list therefore gives an empty list, not null.
        List<TTObImage> imageList = new ArrayList<>();
        if (nativeAd != null && nativeAd.l() != null) {
            for (ae image : nativeAd.l()) {
                // A null element in the wrapped list becomes a null entry here, because
                // convertImage passes null through.
                imageList.add(convertImage(image));
            }
        } else {
            imageList = null;
        }
        MethodBeat.o(517);
        return imageList;
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(518);
        if (nativeAd != null) {
            int ret = nativeAd.m();
            MethodBeat.o(518);
            return ret;
        }
        MethodBeat.o(518);
        return 0;
    }

    @Override
    public int getImageMode() {
        MethodBeat.i(519);
        if (nativeAd != null) {
            int ret = nativeAd.n();
            MethodBeat.o(519);
            return ret;
        }
        MethodBeat.o(519);
        return 0;
    }

    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(520);
        // Follows the same rule as getImageList: null when the ad or its list is missing, and an
        // empty list when the wrapped list is empty.
        List<FilterWordOb> filterWords = new ArrayList<>();
        if (nativeAd != null && nativeAd.o() != null) {
            for (d filterWord : nativeAd.o()) {
                // Top-level results are added even when conversion returned null. Nested options,
                // by contrast, are filtered inside convertFilterWord.
                filterWords.add(convertFilterWord(filterWord));
            }
        } else {
            filterWords = null;
        }
        MethodBeat.o(520);
        return filterWords;
    }

    @Override
    public TTObDislike getDislikeDialog(Activity activity) {
        MethodBeat.i(521);
        if (nativeAd != null) {
            // A new DislikeDialog wrapper is created on every call, around whatever
            // nativeAd.a(activity) returns.
            DislikeDialog dislikeDialog = new DislikeDialog(nativeAd.a(activity));
            MethodBeat.o(521);
            return dislikeDialog;
        }
        MethodBeat.o(521);
        return null;
    }

    @Override
    public TTObDislike getDislikeDialog(TTObDislikeDialogAbstract dialog) {
        MethodBeat.i(522);
        if (nativeAd != null) {
            DislikeDialog dislikeDialog = new DislikeDialog(nativeAd.a(dialog));
            MethodBeat.o(522);
            return dislikeDialog;
        }
        MethodBeat.o(522);
        return null;
    }

    /**
     * Converts one filter word and, recursively, its options. The copied fields are id from a(),
     * selected state from c() and name from b().
     */
    private static FilterWordOb convertFilterWord(d filterWord) {
        MethodBeat.i(523);
        if (filterWord == null) {
            MethodBeat.o(523);
            return null;
        }
        try {
            FilterWordOb word = new FilterWordOb();
            word.setId(filterWord.a());
            word.setIsSelected(filterWord.c());
            word.setName(filterWord.b());
            List<d> options = filterWord.d();
            // Options are converted through the same method and kept only if the result is
            // non-null and isValid(). For example, with three options where one throws, one is
            // invalid and one converts well, the word ends up with one option.
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    FilterWordOb option = convertFilterWord(options.get(i));
                    if (option != null && option.isValid()) {
                        word.addOption(option);
                    }
                }
            }
            MethodBeat.o(523);
            return word;
        } catch (Throwable throwable) {
            MethodBeat.o(523);
            return null;
        }
    }

    @Override
    public TTObDownloadStatusController getDownloadStatusController() {
        MethodBeat.i(524);
        // The controller is only returned when p() is non-null at this moment. Its methods call
        // nativeAd.p() again on each use instead of holding the first result.
        if (nativeAd != null && nativeAd.p() != null) {
            TTObDownloadStatusController controller = new TTObDownloadStatusController() {
                @Override
                public void changeDownloadStatus() {
                    // changeDownloadStatus relays to p().a(), and cancelDownload to p().b().
                    MethodBeat.i(345);
                    nativeAd.p().a();
                    MethodBeat.o(345);
                }

                @Override
                public void cancelDownload() {
                    MethodBeat.i(346);
                    nativeAd.p().b();
                    MethodBeat.o(346);
                }
            };
            MethodBeat.o(524);
            return controller;
        }
        MethodBeat.o(524);
        return null;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView, final ObInteractionListener listener) {
        MethodBeat.i(525);
        if (nativeAd != null) {
            // Maps the three callbacks on the wrapped ad: a(View, ag) becomes onObClicked, b(View,
            // ag) becomes onObCreativeClick, and a(ag) becomes onObShow. A null listener silently
            // drops all three events.
            nativeAd.a(container, clickView, new ag.a_2() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(537);
                    if (listener != null) {
                        // The listener receives this wrapper rather than the raw ag object, so
                        // callers only ever see TTNativeOb.
                        listener.onObClicked(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(537);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(538);
                    if (listener != null) {
                        listener.onObCreativeClick(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(538);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(539);
                    if (listener != null) {
                        listener.onObShow(NativeAdWrapper.this);
                    }
                    MethodBeat.o(539);
                }
            });
        }
        MethodBeat.o(525);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, final ObInteractionListener listener) {
        MethodBeat.i(526);
        if (nativeAd != null) {
            // Relays events in the same way as the single-view overload. The only difference is
            // that separate click and creative view lists are handed to the wrapped ad.
            nativeAd.a(container, clickViews, creativeViews, new ag.a_2() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(378);
                    if (listener != null) {
                        listener.onObClicked(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(378);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(379);
                    if (listener != null) {
                        listener.onObCreativeClick(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(379);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(380);
                    if (listener != null) {
                        listener.onObShow(NativeAdWrapper.this);
                    }
                    MethodBeat.o(380);
                }
            });
        }
        MethodBeat.o(526);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, @Nullable View creativeClickView, final ObInteractionListener listener) {
        MethodBeat.i(527);
        if (nativeAd != null) {
            // Same event mapping again, with an extra creativeClickView passed through as given,
            // even when null.
            nativeAd.a(container, clickViews, creativeViews, creativeClickView, new ag.a_2() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(399);
                    if (listener != null) {
                        listener.onObClicked(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(399);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(400);
                    if (listener != null) {
                        listener.onObCreativeClick(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(400);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(401);
                    if (listener != null) {
                        listener.onObShow(NativeAdWrapper.this);
                    }
                    MethodBeat.o(401);
                }
            });
        }
        MethodBeat.o(527);
    }

    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(528);
        if (nativeAd != null) {
            // The wrapped callbacks are told apart by arity and name. a() becomes onIdle; a, b and
            // c with four arguments become active, paused and failed; a with three arguments
            // becomes finished; and a with two arguments becomes installed.
            nativeAd.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(328);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(328);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(329);
                    if (listener != null) {
                        // Byte counts and names are forwarded unchanged, so progress can be
                        // computed as currBytes over totalBytes. For example, 2500000 of 10000000
                        // gives 25 percent.
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(329);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(330);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(330);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(331);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(331);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(332);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(332);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(333);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(333);
                }
            });
        }
        MethodBeat.o(528);
    }

    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        MethodBeat.i(529);
        if (nativeAd != null) {
            // Hands the activity to the wrapped ad's b(Activity). With no ad, the call is ignored.
            nativeAd.b(activity);
        }
        MethodBeat.o(529);
    }

    @Override
    public View getObView() {
        // Always returns null and, unlike the other methods, makes no MethodBeat calls.
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(530);
        if (nativeAd != null) {
            // The map from r() is returned as obtained, with no conversion or null substitution.
            Map<String, Object> ret = nativeAd.r();
            MethodBeat.o(530);
            return ret;
        }
        MethodBeat.o(530);
        return null;
    }
}
