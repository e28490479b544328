package com.torritor.sy.sdk.core.web.login;

/**
 * The account a market login obtained, handed to the login page.
 */
public class SyWebThirdLoginMsg {
    private String userName;
    /**
     * md5 形式的密码
     */
    private String password;
    /**
     * 原始密码
     */
    private String origncv;

    /**
     * The setters return this, so one chain can build the message before thirdPartyLogins sends
     * it.
     */
    public SyWebThirdLoginMsg setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public SyWebThirdLoginMsg setPassword(String password) {
        this.password = password;
        return this;
    }

    public SyWebThirdLoginMsg setOrigncv(String origncv) {
        this.origncv = origncv;
        return this;
    }
}
