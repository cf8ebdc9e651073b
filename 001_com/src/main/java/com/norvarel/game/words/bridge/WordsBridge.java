/*
 * Supplies the login module's UI hooks for the words game: protocol pages, the stored user, and
 * what happens after login, when entering the game and on logout. After login it finishes the
 * calling activity, posts AccountEvent(1), fetches the user's profile and merges it into the
 * stored UserModel. Entering the game requests game info, stores both responses through
 * GameDataStore and opens the returned URL in a full-screen web view chosen by the GAME_RUNTIME
 * setting. Logout stores UserModel.EMPTY, posts AccountEvent(2), clears the activity stack and
 * restarts at LauncherActivity.
 */
package com.norvarel.game.words.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norvarel.game.common.config.AppConfig;
import com.norvarel.game.words.request.GameApi;
import com.norvarel.game.words.request.GameApiCallback;
import com.norvarel.game.words.request.GameApiException;
import com.norvarel.game.words.request.model.AppResponse;
import com.norvarel.game.words.request.model.WordsResponse;
import com.norvarel.game.words.storage.GameDataStore;
import com.norvarel.game.words.ui.LauncherActivity;
import com.norvarel.game.words.ui.WebViewActivity;
import com.norvarel.game.words.ui.X5WebViewActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginApi;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResult;
import com.norvarel.open.biz.login.ui.LoginUiBridge;
import com.norvarel.open.qbase.account.AccountEvent;
import com.norvarel.open.qbase.account.UserManager;
import com.norvarel.qu.open.Const;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.api.model.ApiRequest;
import com.norvarel.qu.open.single.stack.StackManager;
import com.norvarel.qu.open.single.utils.QueryUtil;
import com.norvarel.qu.open.utlis.AppUtils;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

public class WordsBridge implements LoginUiBridge {

    @Override
    public void openProtocol(Context context, int id, String url) {
        MethodBeat.i(1218);
        // Ids 1 to 5 replace url with a fixed agreement page; any other id keeps the url passed
        // in.
        switch (id) {
            case 1:
                url = "https://legal.example/pub/prd/basm.html?t=1575880693727";
                break;
            case 2:
                url = "https://wap.cmpassport.com/resources/html/contract.html";
                break;
            case 3:
                url = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                break;
            case 4:
                url = "https://e.189.cn/sdk/agreement/detail.do";
                break;
            case 5:
                url = "https://legal.example/pub/prd/bas8.html?t=1575880801051";
                break;
        }

        // An empty url, for example an unknown id with no url given, opens nothing.
        if (!TextUtils.isEmpty(url)) {
            ApiRequest.WebViewOptions options = new ApiRequest.WebViewOptions();
            options.url = url;
            AppUtils.openActivity(context, options);
        }
        MethodBeat.o(1218);
    }

    @Override
    public void contactCustomerService(Context context) {
        MethodBeat.i(1219);
        // Only shows a short toast; no customer service screen is opened.
        Toast.makeText(context, "客服", Toast.LENGTH_SHORT).show();
        MethodBeat.o(1219);
    }

    @Override
    public void updateUser(Context context, UserModel user) {
        MethodBeat.i(1220);
        UserManager.saveUser(user);
        MethodBeat.o(1220);
    }

    @Override
    public UserModel getUser() {
        MethodBeat.i(1221);
        UserModel userModel = UserManager.getUser();
        MethodBeat.o(1221);
        return userModel;
    }

    @Override
    public void onLoginSuccess(Context context, String userId) {
        MethodBeat.i(1222);
        // The calling activity is finished first; the profile request below still receives the
        // same context.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        EventBus.getDefault().post(new AccountEvent(1));

        // The profile is fetched by the member id of the user already stored, so a user must have
        // been saved before this runs.
        LoginApi.getInstance().getUserInfo(context, getUser().getMemberId(),
                new LoginCallback() {
                    @Override
                    public void onSuccess(Object resultState) {
                        MethodBeat.i(1217);
                        // A result that is not an ApiResult fails here with ClassCastException.
                        handleLoginResult((ApiResult<UserModel>) resultState);
                        MethodBeat.o(1217);
                    }

                    public void handleLoginResult(ApiResult<UserModel> loginResult) {
                        MethodBeat.i(1215);
                        UserModel userModel = loginResult.data;

                        // Server fields are copied onto the stored model instead of replacing it,
                        // so fields not set here, such as the member id, keep their stored values.
                        UserModel bridgeModel = getUser();

                        // The booleans are stored as ints: true becomes 1 and false becomes 0.
                        bridgeModel.setBindTel(userModel.isBindTel() ? 1 : 0);
                        bridgeModel.setBindWx(userModel.isBindWx() ? 1 : 0);

                        bridgeModel.setNickname(userModel.getNickname());
                        bridgeModel.setAvatar(userModel.getAvatar());
                        bridgeModel.setTelephone(userModel.getTelephone());
                        bridgeModel.setWxNickname(userModel.getWxNickname());
                        updateUser(context, bridgeModel);

                        com.ss.android.common.applog.b.a(userModel.getUserId());
                        MethodBeat.o(1215);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MethodBeat.i(1216);
                        // A failed profile fetch is only logged, and the stored user stays as it
                        // was.
                        Log.d("bridge", "onFailed");
                        MethodBeat.o(1216);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        MethodBeat.o(1222);
    }

    @Override
    public void toMainPage(Context context) {
        MethodBeat.i(1223);
        startGame(context);
        MethodBeat.o(1223);
    }

    private void startGame(Context context) {
        MethodBeat.i(1224);
        // Open mini-game activities are recycled before the game is started again.
        QApp.recycleMiniGameActivityAll();
        // The literal empty string makes this test false, so the game info request below is the
        // path taken.
        if (!TextUtils.isEmpty("")) {
            startWebViewActivity(context);
        } else {
            UserModel userModel = UserManager.getUser();
            // With no stored user, the request goes out as a non-tourist with a null member id.
            boolean isTourist = false;
            String memberId = null;
            if (userModel != null) {
                isTourist = userModel.isTourist();
                memberId = userModel.getMemberId();
            }

            GameApi.requestGameInfo(context, memberId, null, isTourist, new GameApiCallback() {
                @Override
                public void onSuccess(AppResponse appResponse, WordsResponse wordsResponse) {
                    MethodBeat.i(1214);
                    // Both responses must be present; they are saved before the URL is opened, and
                    // a partial result does nothing.
                    if (appResponse != null && wordsResponse != null) {
                        GameDataStore.saveAppResponse(context, appResponse);
                        GameDataStore.saveWordsResponse(context, wordsResponse);
                        WordsBridge.this.openGameUrl(context, wordsResponse);
                    }
                    MethodBeat.o(1214);
                }

                // Failure and cancel do nothing, leaving the user on the current screen.
                @Override
                public void onFailed(GameApiException e) {

                }

                @Override
                public void onCancel() {

                }

            });
        }
        MethodBeat.o(1224);
    }

    private String extractQuery(String url) {
        MethodBeat.i(1225);
        // no base game url is configured, so the full url is kept
        if (TextUtils.isEmpty("")) {
            MethodBeat.o(1225);
            return url;
        }
        // Below the guard, a URL such as "a?x=1" would give "?x=1", and one without '?' gives an
        // empty string.
        int position = url.indexOf("?");
        if (position == -1) {
            MethodBeat.o(1225);
            return "";
        }

        MethodBeat.o(1225);
        return "?" + url.substring(position + 1);
    }

    private void startWebViewActivity(Context context) {
        MethodBeat.i(1226);

        Class<?> classType = WebViewActivity.class;

        // A GAME_RUNTIME of "x5", in any letter case, selects X5WebViewActivity; any other value
        // keeps WebViewActivity.
        if ("x5".equals(AppConfig.getString(context, "GAME_RUNTIME").toLowerCase())) {
            classType = X5WebViewActivity.class;
        }

        Intent intent = new Intent(context, classType);
        // All extras are strings, including the flags; this variant opens an empty URL without
        // full screen.
        intent.putExtra(Const.WEBVIEW_URL, "");
        intent.putExtra("show_bar", "false");
        intent.putExtra("full_screen", "0");
        intent.putExtra("mode", "single");
        intent.putExtra("show_loading", "false");
        context.startActivity(intent);
        MethodBeat.o(1226);
    }

    private void openGameUrl(Context context, WordsResponse response) {
        MethodBeat.i(1227);
        // A null response or an empty URL opens nothing.
        if (response == null) {
            MethodBeat.o(1227);
            return;
        }

        if (TextUtils.isEmpty(response.url)) {
            MethodBeat.o(1227);
            return;
        }

        // The query parameters of the game URL also become intent extras.
        Bundle extras = QueryUtil.parse(response.url).getBundle();

        Class<?> classType = WebViewActivity.class;

        if ("x5".equals(AppConfig.getString(context, "GAME_RUNTIME").toLowerCase())) {
            classType = X5WebViewActivity.class;
        }

        Intent intent = new Intent(context, classType);
        // Because extractQuery has an empty base, the full response URL is passed on unchanged.
        intent.putExtra(Const.WEBVIEW_URL, extractQuery(response.url));
        intent.putExtra("show_bar", "false");
        intent.putExtra("full_screen", "1");
        intent.putExtra("mode", "single");
        intent.putExtra("show_loading", "false");
        // putExtras runs after the fixed flags, so a query key with the same name, for example
        // mode, overrides them.
        if (extras != null) {
            intent.putExtras(extras);
        }

        context.startActivity(intent);
        MethodBeat.o(1227);
    }

    @Override
    public void logout(Context context) {
        MethodBeat.i(1228);
        UserManager.saveUser(UserModel.EMPTY);
        com.ss.android.common.applog.b.a((String) null);
        EventBus.getDefault().post(new AccountEvent(2));
        // Activities are cleared and the launcher is started inside a try; any exception here is
        // swallowed, and the account stays cleared.
        try {
            StackManager.recycleAll();
            Intent intent = new Intent(context, LauncherActivity.class);
            // NEW_TASK lets a context that is not an Activity start the launcher.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
        MethodBeat.o(1228);
    }
}
