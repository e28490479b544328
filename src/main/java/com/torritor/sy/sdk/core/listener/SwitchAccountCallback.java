/*
 * Single-method callback run after the user confirms an account switch.
 */
package com.torritor.sy.sdk.core.listener;

/**
 * 用户确认切换账号
 */
public interface SwitchAccountCallback {
    void switchAccountYes();
}
