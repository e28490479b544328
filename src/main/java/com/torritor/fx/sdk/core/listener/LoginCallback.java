/*
 * Delivers a login outcome to the receiver registered by setLoginCallback: an FxResult,
 * FxAuthInfo, error text and a closed flag.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxResult;

/**
 * 登录回调
 */
public interface LoginCallback {

    void loginResult(FxResult result, FxAuthInfo fxAuthInfo, String errMessage, boolean closed);


}
