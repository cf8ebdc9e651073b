/*
 * The outcome of GameApi.requestGameInfo: both answer parts on success, a GameApiException on
 * failure, or a cancel.
 */
package com.norvarel.game.words.request;

import com.norvarel.game.words.request.model.AppResponse;
import com.norvarel.game.words.request.model.WordsResponse;

public interface GameApiCallback {

    void onSuccess(AppResponse appResponse, WordsResponse wordsResponse);

    void onFailed(GameApiException e);

    void onCancel();
}
