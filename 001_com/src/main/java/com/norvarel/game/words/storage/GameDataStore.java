/*
 * Splits a game info answer for storage. The app part's token and game entry go to SessionStore,
 * and the words part is written as JSON text under KEY_WORDS_RESPONSE. Each save overwrites the
 * last one.
 */
package com.norvarel.game.words.storage;

import android.content.Context;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.game.words.request.model.AppResponse;
import com.norvarel.game.words.request.model.WordsResponse;
import com.norvarel.game.words.session.SessionStore;

/**
 * Keeps the last game info answers: the app part goes to the session, the words part to preferences.
 */
public class GameDataStore {

    public static final String KEY_WORDS_RESPONSE = "game_words_response";

    public static void saveAppResponse(Context context, AppResponse appResponse) {
        // appResponse must not be null; its tokenInfo and gameEntityInfo are handed on as they
        // are.
        SessionStore.saveTokenInfo(context, appResponse.tokenInfo);
        SessionStore.saveGameEntityInfo(context, appResponse.gameEntityInfo);
    }

    public static void saveWordsResponse(Context context, WordsResponse wordsResponse) {
        PreferenceUtil.putObject(context, KEY_WORDS_RESPONSE, JSONUtils.toJson(wordsResponse));
    }
}
