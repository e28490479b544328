/*
 * Remembers whether the last login through the login page succeeded, but reports it only when
 * checking is enabled. Checking needs the INIT_USER_INFO_LOGIN_STATUS_CHECK meta-data to be "true"
 * with AppMarket live and supporting third platforms; otherwise isLoginStatus reports true.
 */
package com.torritor.sy.sdk.core.fun.auth;

import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.AppMarket;

public class LoginStatus {
    private final LoginAuthImpl loginAuth;
    private final UtilFactory utilFactory;
    private boolean loginStatus = false;
    public static final String TAG = "sy-auth-check";

    public LoginStatus(LoginAuthImpl loginAuth, UtilFactory utilFactory) {
        this.loginAuth = loginAuth;
        this.utilFactory = utilFactory;
    }

    public boolean enable() {
        // Missing meta-data defaults to "false", and the compare is case-sensitive, so a value of
        // "TRUE" leaves checking off.
        return "true".equals(utilFactory.activity().getMetaData(LoginAuthImpl.INIT_USER_INFO_LOGIN_STATUS_CHECK_META_DATA, "false"))
                && AppMarket.isLive()
                && AppMarket.config().isSupportThirdPlatform();
    }

    public boolean isLoginStatus() {
        if (enable()) {
            Log.d(TAG, "isLoginStatus: " + loginStatus);
            return loginStatus;
        }
        return true;
    }

    public LoginStatus setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
        Log.d(TAG, "setLoginStatus: 设置登录状态：" + loginStatus);
        return this;
    }
}
