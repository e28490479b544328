package com.prinodor.baselibrary.interfaces;

/**
 * 注销回调
 */
public interface LWLogoutCallback {
    /**
     * 注销接口
     */
    void logout();
}
