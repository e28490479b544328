/*
 * Declares error reporting: a hook that installs crash capture when the app starts, and three
 * throwErr overloads. The two shorter overloads fill in a null tag and then a no-op finish
 * listener, and pass on to the three-argument form that implementations supply.
 */
package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.RequestFinishListener;

public interface SyErrorEvent extends SyEventCallback {

    /**
     * app包启动时候,初始化错误监听
     * @param application
     */
    void syErrorInitApplication(Application application);

    default void throwErr(Throwable throwable){
        throwErr(null,throwable);
    }

    /**
     * 错误上报
     * @param option 自定义错误标识
     * @param throwable
     */
    default void throwErr(String option,Throwable throwable){
        // The empty lambda lets callers skip any notice of when the upload ends.
        throwErr(option,throwable,()->{});
    }

    /**
     * 错误上报
     * @param option 自定义错误标识
     * @param throwable
     */
    void throwErr(String option,Throwable throwable,RequestFinishListener requestFinishListener);
}
