package com.torritor.sy.sdk.core.factory.model;

import android.content.Context;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.listener.CallbackListener;

/**
 * VIP 模块
 */
public interface Vip extends ModelFactory {

    /**
     * 查询当前用户是否为VIP
     */
    void isVIP(CallbackListener<Boolean> listener);

    /**
     * 显示VIP客服窗口
     */
    void showVIPWindows(Context context);
}
