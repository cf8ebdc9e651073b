/*
 * Keeps the signed-in user as one JSON string under a single preferences key. getUser parses that
 * string again on each call, so edits to a returned user persist only after they are passed back
 * to saveUser.
 */
package com.norvarel.open.qbase.account;

import com.norvarel.framework.core.common.ContextHolder;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.biz.account.UserModel;

/**
 * The signed-in user, kept as JSON in preferences; null when none was saved.
 */
public class UserManager {

    private static final String KEY_USER = "account_user";

    public static void saveUser(UserModel user) {
        PreferenceUtil.putObject(ContextHolder.get(), KEY_USER, JSONUtils.toJson(user));
    }

    public static UserModel getUser() {
        return JSONUtils.fromJson(PreferenceUtil.getString(ContextHolder.get(), KEY_USER, ""), UserModel.class);
    }
}
