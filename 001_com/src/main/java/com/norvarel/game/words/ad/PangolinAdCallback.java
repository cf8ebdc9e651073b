package com.norvarel.game.words.ad;

/**
 * What the hosting page is told of an ad.
 */
public interface PangolinAdCallback {

    /**
     * A reward video has played through: the user earned the reward.
     */
    void onReward();
}
