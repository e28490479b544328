/*
 * Float ball module contract. The one-argument floatPopupShow is a default method forwarding with
 * onLogin false, so implementers supply only the two-argument form and dismiss.
 */
package com.torritor.sy.sdk.core.fun.floatball;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * 悬浮球 模块
 */
public interface FloatBall extends ModelFactory {

    /**
     * 显示悬浮球
     */
    default void floatPopupShow(Activity activity) {
        floatPopupShow(activity, false);
    }

    /**
     * 显示悬浮球
     *
     * @param onLogin 是否为登录后显示
     */
    void floatPopupShow(Activity activity, boolean onLogin);

    /**
     * 隐藏悬浮球
     */
    void floatPopupDismiss();
}
