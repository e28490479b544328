package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * 退出游戏 模块
 */
public interface AppExit extends ModelFactory {

    /**
     * 退出游戏
     */
    void exitApp(Activity activity);

    /**
     * 退出游戏，由调用方接收结果
     */
    void exitAppForResult(Activity activity, ExitCallback callback);

    /**
     * Handed to exitAppForResult; the exit module defines when it is answered.
     */
    interface ExitCallback {
    }
}
