/*
 * Receives the result of getSDkInfo: a boolean flag, the FxSdkInfo and a message.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxSdkInfo;

public interface SdkInfoCallback {

    void loadMsg(boolean flag, FxSdkInfo sdkInfo, String msg);
}
