/*
 * Single no-argument callback reporting that the game login was exited.
 */
package com.torritor.fx.sdk.core.listener;

public interface LogoutListener {
    /**
     * 退出游戏登录
     */
    void logout();
}
