package com.norvarel.game.words.ad;

import android.view.ViewGroup;

/**
 * A page that can host ads: PangolinAdApi shows a page's ad request only in an activity that
 * implements this.
 */
public interface IAdCallback {

    /**
     * The RelativeLayout over the page that banners are pinned in.
     */
    ViewGroup getViewHolder();

    /**
     * Tells the page of the ad's events (the reward of a reward video).
     */
    PangolinAdCallback getPangolinAdCallback();
}
