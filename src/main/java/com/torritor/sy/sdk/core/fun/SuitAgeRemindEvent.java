package com.torritor.sy.sdk.core.fun;

/**
 * 适龄提示 事件
 */
public interface SuitAgeRemindEvent extends SyEventCallback {

    /**
     * 隐藏适龄提示
     */
    void closeSuitAge();

    /**
     * 重新显示适龄提示
     */
    void showSuitAgeAgain();
}
