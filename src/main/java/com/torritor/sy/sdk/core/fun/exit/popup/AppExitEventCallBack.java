package com.torritor.sy.sdk.core.fun.exit.popup;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 退出游戏 事件
 */
public interface AppExitEventCallBack extends SyEventCallback {

    /**
     * 登录后获取退出弹窗的配置
     */
    void checkExitConfig();

    /**
     * 直接退出游戏
     */
    void eventExitApp();

    /**
     * 关闭所有的 activity
     */
    void finishAllActivity();
}
