/*
 * Receives the OAID string that PlatformInterface.getDeviceId obtains for the device.
 */
package com.torritor.fx.sdk.core.listener;

/**
 * 请求获取oaid回调接口
 */
public interface RequestOAIDCallback {

    void invoke(String oaid);
}
