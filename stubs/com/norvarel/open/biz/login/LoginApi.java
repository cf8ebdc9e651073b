package com.norvarel.open.biz.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResult;
import com.norvarel.open.biz.login.ui.LoginUiBridge;

import java.util.UUID;

/**
 * Stand-in for the sign-in SDK and its account service, which are not rebuilt here. Sign-in makes a
 * tourist account on the device and drives the app's LoginUiBridge as the SDK does (updateUser,
 * onLoginSuccess, toMainPage); getUserInfo answers with the profile of the account of that member id.
 */
public class LoginApi {

    private static final LoginApi INSTANCE = new LoginApi();
    private static final String ACCOUNTS = "login_sdk_accounts";

    private LoginUiBridge uiBridge;

    public static LoginApi getInstance() {
        return INSTANCE;
    }

    public void setUiBridge(LoginUiBridge uiBridge) {
        this.uiBridge = uiBridge;
    }

    public void login(Context context) {
        String memberId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE).edit()
                .putString(memberId + ".nickname", "Guest " + memberId.substring(0, 4)).apply();
        UserModel user = new UserModel();
        user.setMemberId(memberId);
        user.setUserId(memberId);
        user.setToken(UUID.randomUUID().toString());
        user.setTourist(true);
        uiBridge.updateUser(context, user);
        uiBridge.onLoginSuccess(context, memberId);
        uiBridge.toMainPage(context);
    }

    public void getUserInfo(Context context, final String memberId, final LoginCallback callback) {
        SharedPreferences accounts = context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE);
        final String nickname = accounts.getString(memberId + ".nickname", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nickname == null) {
                    callback.onFailed(new IllegalArgumentException("no account " + memberId));
                    return;
                }
                UserModel user = new UserModel();
                user.setMemberId(memberId);
                user.setUserId(memberId);
                user.setNickname(nickname);
                callback.onSuccess(new ApiResult<>(user));
            }
        });
    }
}
