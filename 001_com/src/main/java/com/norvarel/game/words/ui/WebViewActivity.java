package com.norvarel.game.words.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvarel.game.words.ad.IAdCallback;
import com.norvarel.game.words.ad.PangolinAdApi;
import com.norvarel.game.words.ad.PangolinAdCallback;
import com.norvarel.game.words.ad.PangolinAdConstants;
import com.norvarel.qu.open.single.activity.QRuntimeWebActivity;
import com.norvarel.qu.open.web.bridge.JsBridge;

/**
 * The game page on the system WebView, with the game's ads: the page asks for them through
 * PangolinAdApi, banners are pinned in a layer over the page, and a reward reaches the page as
 * its window's "pangolinAdReward" event.
 */
public class WebViewActivity extends QRuntimeWebActivity implements IAdCallback {

    private RelativeLayout viewHolder;

    private final PangolinAdCallback adCallback = new PangolinAdCallback() {
        @Override
        public void onReward() {
            // The page learns of a reward only through this "pangolinAdReward" event on its
            // window.
            evaluateJavascript(PangolinAdConstants.REWARD_SCRIPT);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layer is added last, so it draws above the page and banners pinned in it cover the
        // page.
        viewHolder = new RelativeLayout(this);
        getRootLayout().addView(viewHolder, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onRegisterApis(JsBridge bridge) {
        super.onRegisterApis(bridge);
        // The super call keeps the base activity's own APIs registered alongside the ad API.
        bridge.addApi(new PangolinAdApi());
    }

    @Override
    public RelativeLayout getViewHolder() {
        return viewHolder;
    }

    @Override
    public PangolinAdCallback getPangolinAdCallback() {
        return adCallback;
    }
}
