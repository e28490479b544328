package com.torritor.sy.sdk.core.fun.splash;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 闪屏 事件
 */
public interface SplashEvent extends SyEventCallback {

    /**
     * 显示闪屏，结束后回调 splashFinish
     */
    void showSplash(Activity activity, SplashFinish splashFinish);
}
