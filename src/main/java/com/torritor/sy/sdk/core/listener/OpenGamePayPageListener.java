/*
 * Single-method listener invoked to open the game's own pay page.
 */
package com.torritor.sy.sdk.core.listener;

/**
 * 打开游戏充值页面
 */
public interface OpenGamePayPageListener {
    void payPageOpen();
}
