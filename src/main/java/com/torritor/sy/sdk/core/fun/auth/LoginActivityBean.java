/*
 * Carries the options for one login request to the login page: a mode, an optional message, a user
 * who is already logged in, a request object and a box one-key flag. Setters other than
 * setBoxOneKeyLogin return the bean, so calls can be chained. The class is Serializable, so the
 * objects it holds must be serializable too for that to succeed.
 */
package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.io.Serializable;

public class LoginActivityBean implements Serializable {

    /**
     * Defaults to NORMAL, and isRestartLogin and isSilentLogin both read this one field, so at
     * most one of them is true at a time.
     */
    private LoginMode loginMode = LoginMode.NORMAL;
    private String message;
    /**
     * SDK内已经登录的情况
     */
    private SyUserInfo syUserInfo;

    /**
     * 聚合SDK的登录参数
     */
    private Serializable requestBean;

    /**
     * 是否是盒子一键登录调用的登录
     */
    private boolean boxOneKeyLogin = false;

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public LoginActivityBean setLoginMode(LoginMode loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public LoginActivityBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public SyUserInfo getSyUserInfo() {
        return syUserInfo;
    }

    public LoginActivityBean setSyUserInfo(SyUserInfo syUserInfo) {
        this.syUserInfo = syUserInfo;
        return this;
    }

    public boolean isRestartLogin() {
        return loginMode == LoginMode.RESTART;
    }

    public Serializable getRequestBean() {
        return requestBean;
    }

    public LoginActivityBean setRequestBean(Serializable requestBean) {
        this.requestBean = requestBean;
        return this;
    }

    public boolean getBoxOneKeyLogin() {
        return boxOneKeyLogin;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot end a setter chain;
     * LoginAuthImpl sets it from the box one-key check just before opening the login page.
     */
    public void setBoxOneKeyLogin(boolean boxOneKeyLogin) {
        this.boxOneKeyLogin = boxOneKeyLogin;
    }

    public boolean isSilentLogin() {
        return loginMode == LoginMode.SILENT_LOGIN;
    }

    public enum LoginMode {
        NORMAL,
        RESTART,
        NO_CONTAINER_LOGIN,
        NO_CALLBACK,
        SILENT_LOGIN
    }
}
