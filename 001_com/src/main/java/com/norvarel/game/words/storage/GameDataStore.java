package com.norvarel.game.words.storage;

import android.content.Context;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.game.words.request.model.AppResponse;
import com.norvarel.game.words.request.model.WordsResponse;

/**
 * Keeps the last game info answers in preferences.
 */
public class GameDataStore {

    public static final String KEY_APP_RESPONSE = "game_app_response";
    public static final String KEY_WORDS_RESPONSE = "game_words_response";

    public static void saveAppResponse(Context context, AppResponse appResponse) {
        PreferenceUtil.putObject(context, KEY_APP_RESPONSE, JSONUtils.toJson(appResponse));
    }

    public static void saveWordsResponse(Context context, WordsResponse wordsResponse) {
        PreferenceUtil.putObject(context, KEY_WORDS_RESPONSE, JSONUtils.toJson(wordsResponse));
    }
}
