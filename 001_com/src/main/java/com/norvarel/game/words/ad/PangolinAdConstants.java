package com.norvarel.game.words.ad;

public class PangolinAdConstants {

    /**
     * The script a game page is told of a reward with: it fires a "pangolinAdReward" event on the
     * page's window.
     */
    public static final String REWARD_SCRIPT = "window.dispatchEvent(new Event(\"pangolinAdReward\"));";

    /**
     * The ad kinds a page may ask for, by the "type" code of its request.
     */
    public enum PangolinAdType {
        /**
         * These numbers are the codes pages send. Changing one stops pages that send the old code
         * from getting that ad.
         */
        AD_BANNER(1),
        AD_ENCOURAGE_VIDEO(2);

        private final int action;

        PangolinAdType(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }

        /**
         * The kind of a type code; null for an unknown code.
         */
        public static PangolinAdType getPangolinAdType(int action) {
            // This matches the request's type code: 2 gives AD_ENCOURAGE_VIDEO. Callers must
            // handle null for codes not listed.
            for (PangolinAdType type : values()) {
                if (type.action == action) {
                    return type;
                }
            }
            return null;
        }
    }
}
