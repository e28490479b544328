/*
 * Single-method callback that receives the oaid string once it is obtained.
 */
package com.torritor.sy.sdk.core.listener;

/**
 * 请求获取oaid回调接口
 */
public interface RequestOAIDCallback {
    void invoke(String oaid);
}
