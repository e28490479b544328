package com.torritor.sy.sdk.core.fun.vip;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * VIP 事件
 */
public interface VipEvent extends SyEventCallback {

    /**
     * 保存登录页返回的用户 VIP 状态（1 为 VIP）
     */
    void saveVipStatus(Integer userId, Integer isVip);
}
