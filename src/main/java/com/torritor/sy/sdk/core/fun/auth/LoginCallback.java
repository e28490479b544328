package com.torritor.sy.sdk.core.fun.auth;

/**
 * 登录回调
 */
public interface LoginCallback {
    /**
     * authInfo is null unless the result is SUCCESS; closed tells that the login page was closed.
     */
    void loginResult(Result result, AuthInfo authInfo, String msg, boolean closed);
}
