/*
 * Registered through setSwitchingAccountListener; switchAccountYes is its one callback.
 */
package com.torritor.fx.sdk.core.listener;

public interface SwitchAccountListener {
    /**
     * 注销游戏并关闭Activity
     */
    void switchAccountYes();

}
