package com.torritor.sy.sdk.core.plugin;

import com.torritor.sy.sdk.core.web.login.SyWebThirdLoginMsg;

/**
 * Result of {@link AppMarket#thirdLogin}: the account the server issued for a market login, or the
 * failure of that request.
 */
public interface SyThirdLoginCallback {

    /**
     * loginSuccess carries the issued account; loginFailure carries the request's error.
     */
    void loginSuccess(SyWebThirdLoginMsg msg);

    void loginFailure(Throwable throwable);
}
