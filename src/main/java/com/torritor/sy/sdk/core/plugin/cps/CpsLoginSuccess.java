/*
 * Collects the values of a finished login through setters only. It declares no getters, so nothing
 * in this class reads the values back.
 */
package com.torritor.sy.sdk.core.plugin.cps;

/**
 * A finished login, handed to the CPS plugin's loginSuccess.
 */
public class CpsLoginSuccess {
    /**
     * Boxed, so userId stays null if setUserId is not called.
     */
    private Integer userId;
    private String accessToken;
    private String sessionId;
    private String imei;
    private String oaid;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
