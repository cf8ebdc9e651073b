package com.norvarel.game.words.request.model;

import com.google.gson.annotations.SerializedName;

/**
 * The words game part of the game info answer: the game page's url.
 */
public class WordsResponse {
    /**
     * This is null when the answer lacks "url", so callers must check before loading it.
     */
    @SerializedName("url")
    public String url;
}
