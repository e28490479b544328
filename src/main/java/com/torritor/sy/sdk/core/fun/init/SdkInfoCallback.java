/*
 * Single-method callback carrying a success flag, the collected info and a message.
 */
package com.torritor.sy.sdk.core.fun.init;

public interface SdkInfoCallback {
    void loadMsg(boolean flag, SdkInfo sdkInfo, String msg);
}
