package com.torritor.sy.sdk.core.plugin.am;

/**
 * Result of a market login; info carries the market's unique id on success, or the error message.
 */
public interface AppMarketLoginCallback {

    /**
     * Check result first: info holds the unique id only on SUCCESS, otherwise the error message.
     */
    void callback(LoginResult result, AmLoginInfo info);
}
