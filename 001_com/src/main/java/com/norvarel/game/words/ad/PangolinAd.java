package com.norvarel.game.words.ad;

import android.content.Context;

/**
 * An ad kind that PangolinAdManager.showAd can show for a page's request.
 */
public interface PangolinAd {

    /**
     * Loads and shows the ad of the param's code id; the callback hears what the page is told of.
     */
    void show(Context context, PangolinAdParam param, PangolinAdCallback callback);
}
