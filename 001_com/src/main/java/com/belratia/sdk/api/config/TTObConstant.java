/*
 * Holds constants shared with the SDK; RitScenes binds each scene constant to the string that
 * getScenesName returns.
 */
package com.belratia.sdk.api.config;

public class TTObConstant {

    /**
     * The scene a video ad is shown in, known to the SDK by its name.
     */
    public enum RitScenes {
        CUSTOMIZE_SCENES("customize_scenes"),
        HOME_OPEN_BONUS("home_open_bonus"),
        HOME_SVIP_BONUS("home_svip_bonus"),
        HOME_GET_PROPS("home_get_props"),
        HOME_TRY_PROPS("home_try_props"),
        HOME_GET_BONUS("home_get_bonus"),
        HOME_GIFT_BONUS("home_gift_bonus"),
        GAME_START_BONUS("game_start_bonus"),
        GAME_REDUCE_WAITING("geme_reduce_waiting"),
        GAME_MORE_OPPORTUNITIES("game_more_opportunities"),
        GAME_FINISH_REWARDS("game_finish_rewards"),
        GAME_GIFT_BONUS("game_gift_bonus");

        /**
         * Set once per constant by the constructor, so getScenesName always returns the string
         * written in that constant's declaration.
         */
        private final String scenesName;

        RitScenes(String scenesName) {
            this.scenesName = scenesName;
        }

        public String getScenesName() {
            return scenesName;
        }
    }
}
