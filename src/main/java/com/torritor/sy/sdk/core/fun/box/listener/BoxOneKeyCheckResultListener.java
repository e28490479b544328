package com.torritor.sy.sdk.core.fun.box.listener;

/**
 * 盒子一键登录检测结果
 */
public interface BoxOneKeyCheckResultListener {
    /**
     * @param boxOneKeyLogin true 使用盒子一键登录，否则走普通登录
     */
    void useWxLogin(boolean boxOneKeyLogin);
}
