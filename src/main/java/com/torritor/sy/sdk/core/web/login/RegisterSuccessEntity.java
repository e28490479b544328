package com.torritor.sy.sdk.core.web.login;

/**
 * What the login page sends to registScreenShotingFunction after a registration.
 */
public class RegisterSuccessEntity {
    /**
     * No setters: these values only ever arrive in the login page's message.
     */
    private Integer userId;
    private String userName;
    private String password;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
