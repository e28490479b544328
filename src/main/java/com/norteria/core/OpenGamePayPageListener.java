/*
 * Callback notified through payPageOpen once the game's pay page opens.
 */
package com.norteria.core;

/**
 * 游戏支付页打开后的监听器
 */
public interface OpenGamePayPageListener {
    void payPageOpen();
}
