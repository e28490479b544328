/*
 * Generic callback to the game layer that delivers a typed value on success or a code and message
 * on failure, plus the event codes sent as that code.
 */
package com.wx.fx.core.interfaces;

/**
 * 统一管理与game层的回调
 */
public interface CallBackListener<T> {
    /**
     * init回调
     */
    int INIT_FAILURE = 99;

    /**
     * login回调
     */
    int LOGIN = 100;
    /**
     * Codes come in fours per flow: login 100 to 103, switch 104 to 107, logout 108 to 111; pay
     * has three, 112 to 114.
     */
    int LOGIN_SUCCESS = 101;
    int LOGIN_FAILURE = 102;
    int LOGIN_CANCEL = 103;


    /**
     * switch回调
     */
    int SWITCH_ACCOUNT = 104;
    int SWITCH_ACCOUNT_SUCCESS = 105;
    int SWITCH_ACCOUNT_FAILURE = 106;
    int SWITCH_ACCOUNT_CANCEL = 107;

    /**
     * logout回调
     */
    int LOGOUT = 108;
    int LOGOUT_SUCCESS = 109;
    int LOGOUT_FAILURE = 110;
    int LOGOUT_CANCEL = 111;

    /**
     * pay回调
     */
    int PAY_SUCCESS = 112;
    int PAY_FAILURE = 113;
    int PAY_CANCEL = 114;


    void onSuccess(T t);

    void onFailure(int code,String msg);
}
