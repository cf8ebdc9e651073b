package com.norvarel.game.words.request.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app part of the game info answer: the session the server gives the player.
 */
public class AppResponse {
    /**
     * Either part stays null when the answer lacks its key.
     */
    @SerializedName("token_info")
    public TokenInfo tokenInfo;
    @SerializedName("game_entity_info")
    public GameEntityInfo gameEntityInfo;
}
