package com.norvarel.game.words.request.model;

import com.google.gson.annotations.SerializedName;

/**
 * The game the player is entered in.
 */
public class GameEntityInfo {
    /**
     * Each field stays null when the answer lacks its key.
     */
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("name")
    public String name;
}
