package com.torritor.sy.sdk.core.fun.voucher;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 代金券 事件
 */
public interface VoucherEvent extends SyEventCallback {

    /**
     * 登录后获取用户的代金券
     */
    void checkVoucher();

    /**
     * 代金券数据（JSON），交给web页面
     */
    String getVoucherContent();
}
