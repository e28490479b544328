package com.torritor.sy.sdk.core.fun.splash.config;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * What the splash screen shows and for how long; handed to SplashScreenActivity in its intent.
 */
public interface SplashConfig extends Serializable {

    /**
     * 闪屏显示时长，毫秒
     */
    long showTimeMillis();

    /**
     * 闪屏的内容
     */
    View createView(Context context);
}
