package com.norvarel.open.qbase.account;

import com.norvarel.open.biz.account.UserModel;

/**
 * The signed-in account's credentials, read from the stored user; "" when no one is signed in.
 */
public class AccountManager {

    public static String getToken() {
        UserModel user = UserManager.getUser();
        // A missing user and a user without a token both give "", so callers cannot tell the two
        // apart.
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public static String getMemberId() {
        UserModel user = UserManager.getUser();
        return user == null || user.getMemberId() == null ? "" : user.getMemberId();
    }
}
