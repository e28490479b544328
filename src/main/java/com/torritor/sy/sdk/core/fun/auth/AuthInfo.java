package com.torritor.sy.sdk.core.fun.auth;

/**
 * The logged-in user as handed to the login callback.
 */
public interface AuthInfo {

    /**
     * This is a boxed Integer and can be null, so check it before unboxing.
     */
    Integer getUserId();

    String getUserName();

    /**
     * 授权码，游戏服用它向服务端换取用户信息
     */
    String getAuthorizeCode();
}
