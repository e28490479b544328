/*
 * Single-method callback run when the account is logged out.
 */
package com.norteria.sdkpubliclib.isdk;

/**
 * 账号注销接口
 */
public interface LogoutCallback {
    void logout(); // 回调logout
}
