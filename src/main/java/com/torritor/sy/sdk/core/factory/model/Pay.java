package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;

/**
 * 支付 模块
 */
public interface Pay extends ModelFactory {

    /**
     * 发起支付
     */
    void pay(Activity activity, PayInfo payInfo, PayResultListener payResultListener);

    /**
     * 设置 打开游戏充值页面 的监听
     */
    default void setOpenGamePayPageListener(OpenGamePayPageListener listener) {
    }
}
