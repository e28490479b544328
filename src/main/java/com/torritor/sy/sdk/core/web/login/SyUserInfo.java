/*
 * Holds the logged-in account's authorize code, access token, id, names and tokens as a
 * Serializable bean. It also answers the AuthInfo getters for authorize code, user id and user
 * name. Password, second token and real user name have setters but no getters in this class.
 */
package com.torritor.sy.sdk.core.web.login;

import com.torritor.sy.sdk.core.fun.auth.AuthInfo;

import java.io.Serializable;

/**
 * The logged-in user, stored by ConfigFactory.
 */
public class SyUserInfo implements AuthInfo, Serializable {
    private String authorizeCode;
    private String accessToken;
    private Integer userId;
    private String userName;
    private String password;
    /**
     * 游戏调用 initUserInfo 传入的二次 token
     */
    private String secondToken;
    private String realUserName;

    @Override
    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * userId is a boxed Integer, so AuthInfo callers get null until it is set.
     */
    @Override
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecondToken(String secondToken) {
        this.secondToken = secondToken;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }
}
