/*
 * Exposes game-control calls to JavaScript. Each annotated method receives the raw message and a
 * CompletionHandler, and most forward the message on the UI thread to the hosting activity when it
 * is a QRuntimeWebActivity or QRuntimeX5WebActivity. Any other activity type is ignored. The
 * activity and the locale bridge are read from getHybridContext and QApp at call time. Completion
 * is sent only when QApp currently returns a locale bridge; otherwise the JavaScript side is never
 * answered. vibrateShort and vibrateLong skip the UI thread, and setOrientation reads the message
 * itself.
 */
package com.norvarel.qu.open.api;

import android.content.pm.ActivityInfo;

import com.norvarel.qu.open.IH5LocaleBridge;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.single.activity.QRuntimeWebActivity;
import com.norvarel.qu.open.single.activity.QRuntimeX5WebActivity;
import com.norvarel.qu.open.single.utils.VibrateUtil;
import com.norvarel.qu.open.web.HybridContext;
import com.norvarel.qu.open.web.annotation.JavascriptApi;
import com.norvarel.qu.open.web.bridge.AbstractApiHandler;
import com.norvarel.qu.open.web.bridge.basic.CompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApi extends AbstractApiHandler {

    @JavascriptApi
    public void configMiniGame(final Object jsonmsg, final CompletionHandler completionHandler) {
        // Captured up front; only its null check is used, and it decides whether the completion is
        // sent.
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // queues it, so the completion below can reach JavaScript before configMiniGame has run.
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dispatch is by concrete activity type; for any other activity the message is
                // dropped, yet the completion below is still sent.
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    ((QRuntimeWebActivity) context.getActivity()).configMiniGame(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    ((QRuntimeX5WebActivity) context.getActivity()).configMiniGame(jsonmsg);
                }
            }
        });
        if (iH5LocaleBridge != null) {
            // getResp() with no argument is used by every method except isShowGameGiftMenu, which
            // passes its boolean result.
            completionHandler.complete(getResp());
        }

    }

    /**
     * all game need hide loading with js invoked
     */
    @JavascriptApi
    public void hideLoadingView(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    ((QRuntimeWebActivity) context.getActivity()).hideLoadingView(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    ((QRuntimeX5WebActivity) context.getActivity()).hideLoadingView(jsonmsg);
                }
            }
        });
        // Sent without waiting for the queued hideLoadingView call to run.
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }

    }

    /**
     * Unlike its siblings, this completes from inside the UI runnable, because the answer depends
     * on what the activity returns.
     */
    @JavascriptApi
    public void isShowGameGiftMenu(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stays false when the activity is neither supported type, so JavaScript receives
                // false rather than no answer, provided the bridge was set.
                boolean status = false;
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    status = ((QRuntimeWebActivity) context.getActivity()).isShowGameGiftMenu(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    status = ((QRuntimeX5WebActivity) context.getActivity()).isShowGameGiftMenu(jsonmsg);
                }
                if (iH5LocaleBridge != null) {
                    // The bridge check uses the value captured on the calling thread, not a fresh
                    // read from QApp.
                    completionHandler.complete(getResp(status));
                }
            }
        });
    }

    /**
     * Forwards to hideGameGiftMenu on the supported activities; no menu state is kept here, so
     * repeated hide or show calls are each forwarded.
     */
    @JavascriptApi
    public void hideGameGiftMenu(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    ((QRuntimeWebActivity) context.getActivity()).hideGameGiftMenu(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    ((QRuntimeX5WebActivity) context.getActivity()).hideGameGiftMenu(jsonmsg);
                }
            }
        });
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }

    }

    /**
     * Mirrors hideGameGiftMenu; any interpretation of the message is left to the activity's
     * showGameGiftMenu.
     */
    @JavascriptApi
    public void showGameGiftMenu(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    ((QRuntimeWebActivity) context.getActivity()).showGameGiftMenu(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    ((QRuntimeX5WebActivity) context.getActivity()).showGameGiftMenu(jsonmsg);
                }
            }
        });
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }
    }

    /**
     * Affects the game menu, which is a separate thing from the gift menu handled above; the
     * message is passed through unchanged.
     */
    @JavascriptApi
    public void hideGameMenu(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    ((QRuntimeWebActivity) context.getActivity()).hideGameMenu(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    ((QRuntimeX5WebActivity) context.getActivity()).hideGameMenu(jsonmsg);
                }
            }
        });
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }

    }

    /**
     * Completion is sent as soon as the show request is posted, not after the menu appears.
     */
    @JavascriptApi
    public void showGameMenu(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    ((QRuntimeWebActivity) context.getActivity()).showGameMenu(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    ((QRuntimeX5WebActivity) context.getActivity()).showGameMenu(jsonmsg);
                }
            }
        });
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }
    }

    /**
     * Vibrates directly on the calling thread through VibrateUtil; the only difference from
     * vibrateLong is the 15L passed here instead of 400L.
     */
    @JavascriptApi
    public void vibrateShort(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        VibrateUtil.vibrate(getHybridContext().getActivity(), 15L);
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }

    }

    /**
     * Like vibrateShort, this needs no UI-thread hop and ignores the message contents.
     */
    @JavascriptApi
    public void vibrateLong(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        VibrateUtil.vibrate(getHybridContext().getActivity(), 400L);
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }

    }

    /**
     * The message is passed through untouched; any parsing is left to the activity's
     * setDescription.
     */
    @JavascriptApi
    public void setDescription(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    ((QRuntimeWebActivity) context.getActivity()).setDescription(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    ((QRuntimeX5WebActivity) context.getActivity()).setDescription(jsonmsg);
                }
            }
        });
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }

    }

    /**
     * This is the only handler that reads the message itself, and it works with any activity type,
     * not just the two runtime activities.
     */
    @JavascriptApi
    public void setOrientation(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        try {
            // The message's string form is parsed as JSON. A missing orientation key makes
            // getString throw, which the empty catch swallows, so orientation is unchanged but
            // completion is still sent. A null message throws NullPointerException, which is not
            // caught here.
            final String orientation = new JSONObject(jsonmsg.toString()).getString("orientation");

            context.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact string landscape selects landscape; for example, portrait,
                    // Landscape or an empty string all select portrait.
                    if ("landscape".equals(orientation)) {
                        context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });
        } catch (JSONException e) {

        }
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }

    }

    /**
     * Restart is delegated to the activity, and completion is sent once the request is posted, not
     * after the restart finishes.
     */
    @JavascriptApi
    public void restartMiniGame(final Object jsonmsg, final CompletionHandler completionHandler) {
        final IH5LocaleBridge iH5LocaleBridge = QApp.get().getLocaleBridge();
        final HybridContext context = getHybridContext();
        context.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context.getActivity() instanceof QRuntimeWebActivity) {
                    ((QRuntimeWebActivity) context.getActivity()).restartMiniGame(jsonmsg);
                } else if (context.getActivity() instanceof QRuntimeX5WebActivity) {
                    ((QRuntimeX5WebActivity) context.getActivity()).restartMiniGame(jsonmsg);
                }
            }
        });
        if (iH5LocaleBridge != null) {
            completionHandler.complete(getResp());
        }
    }
}
