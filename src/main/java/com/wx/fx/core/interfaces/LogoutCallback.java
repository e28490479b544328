package com.wx.fx.core.interfaces;

/**
 * 用来接收在SDK内部发生的游戏注销状态
 */
public interface LogoutCallback {
    /**
     * 在游戏注销时
     */
    void logout();
}
