/*
 * Declares the login operations exposed as an SyEventCallback: starting normal or silent login,
 * applying the server login type, logging out, showing the silent tip popup and setting or reading
 * the silent config; LoginAuthImpl implements each of them.
 */
package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.auth.silent.SilentConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;

public interface LoginEvent extends SyEventCallback {

    void login(final Activity activity);

    void silentLogin(Activity activity);

    void setLoginType(SdkConfig config);

    void logout(boolean relogin, boolean isTips);

    /**
     * 显示静默提示
     */
    void showSilentTipPopup(CharSequence content);

    void showSilentTipPopupForUserName(String username);

    void silentConfig(SilentConfig config);

    SilentConfig getSilentConfig();
}
