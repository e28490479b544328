package com.torritor.sy.sdk.core.fun.anti.addiction;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 防沉迷 事件
 */
public interface SyAntiAddictionEvent extends SyEventCallback {

    /**
     * 开始（或重新开始）防沉迷检查
     */
    void checkAnti();

    /**
     * 保存登录返回的防沉迷页面地址
     */
    void saveAntiUrl(String antiUrl);
}
