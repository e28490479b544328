package com.torritor.fx.sdk.core.listener;

/**
 *
 *  <b>Description:</b><br>
 *
 *  注销回调函数,一般再切换账号等地方需要重新登录sdk使用
 *  {@link LogoutCallback}
 */
public interface LogoutCallback {

    /**
     * Asks the game to return to login, for example after an account switch.
     */
    void logout();

}
