package com.torritor.sy.sdk.core.web.login;

/**
 * What the login page sends to registShowFloatFunction; 0 hides the float ball.
 */
public class SyShowFloatConfigWebResp {
    /**
     * A primitive int is never null; if it is never set it stays 0, the value that hides the ball.
     */
    private int isShowFloat;

    public int getIsShowFloat() {
        return isShowFloat;
    }
}
