package com.norvarel.open.biz.login.ui;

import android.content.Context;

import com.norvarel.open.biz.account.UserModel;

/**
 * Stand-in for the sign-in SDK's UI bridge: what the SDK asks of the app around its sign-in pages.
 */
public interface LoginUiBridge {

    void openProtocol(Context context, int id, String url);

    void contactCustomerService(Context context);

    void updateUser(Context context, UserModel user);

    UserModel getUser();

    void onLoginSuccess(Context context, String userId);

    void toMainPage(Context context);

    void logout(Context context);
}
