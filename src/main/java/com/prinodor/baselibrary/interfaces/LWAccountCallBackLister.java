package com.prinodor.baselibrary.interfaces;

/**
 * 账号平台的回调callBack
 */
public interface LWAccountCallBackLister {
    /**
     * login log out switch
     * all callback should be called here
     *
     * @param json "action"    请求的操作是登录操作还是切换操作，注销回调
     *             "state"     返回状态，是成功还是失败
     *             "msg"       登录回调的描述信息，失败的时候会有原因描述
     *             "content"   登录状态为true时返回用户信息   json 字符串
     */
    public void onAccountEventCallBack(String json);

    // **** ACTION ****
    int LOGIN = 1000;
    /**
     * Action codes are grouped in fours: request, success, failure, cancel. New codes should keep
     * this grouping and not reuse a value.
     */
    int LOGIN_SUCCESS = 1001;
    int LOGIN_FAILURE = 1002;
    int LOGIN_CANCEL = 1003;
    int SWITCH_ACCOUNT = 1004;
    int SWITCH_ACCOUNT_SUCCESS = 1005;
    int SWITCH_ACCOUNT_FAILURE = 1006;
    int SWITCH_ACCOUNT_CANCEL = 1007;
    int LOGOUT = 1008;
    int LOGOUT_SUCCESS = 1009;
    int LOGOUT_FAILURE = 1010;
    int LOGOUT_CANCEL = 1011;
}
