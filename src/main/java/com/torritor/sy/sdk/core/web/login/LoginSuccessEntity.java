/*
 * Holds what the login page reports after login: session and token, account, follow-up page links,
 * VIP data and login flags. No setter or constructor fills the fields, so they are set from
 * outside the shown code; each getter returns the stored value, null when the page did not send
 * it.
 */
package com.torritor.sy.sdk.core.web.login;

/**
 * What the login page sends to registLoginVerifySuccessFunction.
 */
public class LoginSuccessEntity {
    private String sessionId;
    private String accessToken;
    /**
     * Wrapper types, so a missing number or flag stays null rather than 0 or false; callers must
     * check before unboxing.
     */
    private Integer userId;
    private String userName;
    private String password;
    /**
     * 实名认证（防沉迷）页面
     */
    private String antRealUrl;
    /**
     * Null, true or false; null means the page did not send it.
     */
    private Boolean selectAutoLogin;
    private String voucherUrl;
    private String floatUrl;
    private ActivityLinkBean activityLink;
    private Integer isVip;
    private String updateGiftUrl;
    private String vipPush;
    private String vipLink;
    private Boolean silentLogin;

    public String getSessionId() {
        return sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getAntRealUrl() {
        return antRealUrl;
    }

    public Boolean getSelectAutoLogin() {
        return selectAutoLogin;
    }

    public String getVoucherUrl() {
        return voucherUrl;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public ActivityLinkBean getActivityLink() {
        return activityLink;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public String getUpdateGiftUrl() {
        return updateGiftUrl;
    }

    public String getVipPush() {
        return vipPush;
    }

    public String getVipLink() {
        return vipLink;
    }

    public Boolean getSilentLogin() {
        return silentLogin;
    }

    /**
     * Nested link object with summary and flash texts; the whole object may be null.
     */
    public static class ActivityLinkBean {
        private String summary;
        private String flash;

        public String getSummary() {
            return summary;
        }

        public String getFlash() {
            return flash;
        }
    }
}
