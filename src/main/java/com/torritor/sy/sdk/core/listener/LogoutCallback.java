/*
 * Single-method callback through which the game is told of a logout.
 */
package com.torritor.sy.sdk.core.listener;

/**
 * 登出回调，游戏需要回到登录界面
 */
public interface LogoutCallback {
    void logout();
}
