/*
 * Callback that receives the RTC access token, RTC key and user id after a token update.
 */
package com.torritor.sy.sdk.core.plugin.cloudapp;

public interface TokenUpdateListener {
    void result(String rtcAccessToken, String rtcKey, String syUserId);
}
