/*
 * Holds a new account's user id, name, channel id and IMEI, fixed once built; the constructor
 * stores each argument as given, nulls included.
 */
package com.torritor.sy.sdk.core.plugin.cps;

/**
 * A new account, handed to the CPS plugin's registerSuccess.
 */
public class CpsRegisterSuccess {
    private final Integer userId;
    private final String userName;
    private final String channelId;
    private final String imei;

    public CpsRegisterSuccess(Integer userId, String userName, String channelId, String imei) {
        this.userId = userId;
        this.userName = userName;
        this.channelId = channelId;
        this.imei = imei;
    }
}
