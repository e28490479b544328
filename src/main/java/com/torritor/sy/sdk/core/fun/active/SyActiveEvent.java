package com.torritor.sy.sdk.core.fun.active;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 活动（闪屏页、浮标活动）事件
 */
public interface SyActiveEvent extends SyEventCallback {

    /**
     * 记录已展示过的闪屏活动
     */
    void setAlreadyShowFlashId(String showFlashId);

    /**
     * 按角色检查活动配置
     */
    void checkActiveConfig(RoleMessage roleMessage);
}
