package com.torritor.sy.sdk.core.fun.force.gift;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 强制领取礼包 事件
 */
public interface SyForceGiftEvent extends SyEventCallback {

    /**
     * 新的登录开始时清除上次的领取页面
     */
    void forceGiftClearCache();

    /**
     * 保存登录返回的领取页面地址
     */
    void forceGiftSaveUrl(String url);

    /**
     * 打开领取页面
     */
    void forceGiftOpenPage(Activity activity);
}
