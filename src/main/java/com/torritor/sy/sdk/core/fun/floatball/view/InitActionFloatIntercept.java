/*
 * Single-method interface, so a lambda or method reference can serve as the hook.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

/**
 * 悬浮窗被创建时的拦截函数，用于给新建的悬浮窗做外部配置
 */
public interface InitActionFloatIntercept {
    void intercept(ActionFloatView floatView);
}
