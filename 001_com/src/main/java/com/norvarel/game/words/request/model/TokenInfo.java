package com.norvarel.game.words.request.model;

import com.google.gson.annotations.SerializedName;

/**
 * The game server's session token for the player.
 */
public class TokenInfo {
    @SerializedName("token")
    public String token;
    /**
     * This stays 0 when the answer carries no expire_time key.
     */
    @SerializedName("expire_time")
    public long expireTime;
}
