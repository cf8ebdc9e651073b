/*
 * Keeps the current token info and game entity info in static fields and mirrors each to
 * preferences as JSON under its own key. init loads both from preferences, the save methods update
 * memory and storage together, and clear resets both to null in memory and empty strings in
 * storage.
 */
package com.norvarel.game.words.session;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.game.words.request.model.GameEntityInfo;
import com.norvarel.game.words.request.model.TokenInfo;

public class SessionStore {
    private static Context appContext;
    private static TokenInfo tokenInfo;
    private static GameEntityInfo gameEntityInfo;

    public static void init(Context appContext) {
        SessionStore.appContext = appContext;
        tokenInfo = JSONUtils.fromJson(PreferenceUtil.getString(appContext, "gapp_token_info", ""), TokenInfo.class);
        gameEntityInfo = JSONUtils.fromJson(PreferenceUtil.getString(appContext, "gapp_game_entity_info", ""), GameEntityInfo.class);
    }

    public static void saveTokenInfo(Context context, TokenInfo tokenInfo) {
        SessionStore.tokenInfo = tokenInfo;
        String json = JSONUtils.toJson(tokenInfo);
        // An empty serialization is stored as "", the same value init falls back to when the key
        // is missing.
        PreferenceUtil.putObject(context, "gapp_token_info", TextUtils.isEmpty(json) ? "" : json);
    }

    public static void saveGameEntityInfo(Context context, GameEntityInfo gameEntityInfo) {
        SessionStore.gameEntityInfo = gameEntityInfo;
        String json = JSONUtils.toJson(gameEntityInfo);
        PreferenceUtil.putObject(context, "gapp_game_entity_info", TextUtils.isEmpty(json) ? "" : json);
    }

    public static void clear(Context context) {
        tokenInfo = null;
        gameEntityInfo = null;
        // Empty strings are written rather than keys removed, so a later init reads the same value
        // as on first launch.
        PreferenceUtil.putObject(context, "gapp_token_info", "");
        PreferenceUtil.putObject(context, "gapp_game_entity_info", "");
    }
}
