package com.norvarel.open.biz.login.callback;

/**
 * Stand-in for the sign-in SDK's request callback.
 */
public interface LoginCallback {

    void onSuccess(Object resultState);

    void onFailed(Throwable e);

    void onCancel();
}
