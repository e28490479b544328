/*
 * Single callback through which showSplashView hands control back once the splash ends.
 */
package com.torritor.fx.sdk.core.listener;

public interface FxSplashListener {

    /**
     * 闪屏错误,或者关闭闪屏
     */
    void finish();
}
