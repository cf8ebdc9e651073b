/*
 * Fetches the player's game session and the page url with one GET request. The app id, member id
 * and tourist flag go as query parameters, and the token goes as a header. The JSON answer is
 * parsed into GameInfoResponse and Data, and each outcome goes to one callback method: onSuccess
 * or onFailed.
 */
package com.norvarel.game.words.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.callback.StringCallback;
import com.norvarel.game.common.config.AppConfig;
import com.norvarel.game.words.request.model.AppResponse;
import com.norvarel.game.words.request.model.WordsResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Requests to the game server.
 */
public class GameApi {

    public static final String GAME_INFO_URL = "https://api-platform.example/words/game/info";

    /**
     * Asks for the player's session and the game page; answers on the main thread.
     */
    public static void requestGameInfo(Context context, String memberId, String token, boolean isTourist, final GameApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", AppConfig.APP_ID);
        // A null member id is sent as an empty value, and the Token header is left out entirely
        // when token is null.
        params.put("member_id", memberId == null ? "" : memberId);
        params.put("is_tourist", isTourist ? "1" : "0");
        Map<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put("Token", token);
        }
        OkHttpUtils.get().url(GAME_INFO_URL).params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                GameInfoResponse info = JSONUtils.fromJson((String) response, GameInfoResponse.class);
                // Unparseable text fails with code -1. A server code other than 0, or code 0 with
                // no data, fails with the server's code and message; for example, code 0 with no
                // data gives GameApiException(0, message).
                if (info == null) {
                    callback.onFailed(new GameApiException(-1, "bad answer"));
                } else if (info.code != 0 || info.data == null) {
                    callback.onFailed(new GameApiException(info.code, info.message));
                } else {
                    // The app and words parts of data are not checked, so onSuccess may receive
                    // either one as null.
                    callback.onSuccess(info.data.app, info.data.words);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailed(new GameApiException(-1, e.getMessage()));
            }
        });
    }

    static class GameInfoResponse {
        @SerializedName("code")
        int code;
        @SerializedName("message")
        String message;
        @SerializedName("data")
        Data data;
    }

    static class Data {
        @SerializedName("app")
        AppResponse app;
        @SerializedName("words")
        WordsResponse words;
    }
}
