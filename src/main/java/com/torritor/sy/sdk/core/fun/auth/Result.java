package com.torritor.sy.sdk.core.fun.auth;

public enum Result {
    /**
     * 成功
     */
    SUCCESS,
    /**
     * 失败
     */
    FAILURE,
    /**
     * 软件主动关闭
     */
    CANCEL,
    /**
     * 没有网络
     */
    NOT_NETWORK,
    /**
     * 不处理此回调
     */
    NONE
}
