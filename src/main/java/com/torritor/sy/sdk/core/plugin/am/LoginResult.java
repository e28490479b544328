/*
 * Three outcomes of a market login, passed to AppMarketLoginCallback.callback.
 */
package com.torritor.sy.sdk.core.plugin.am;

public enum LoginResult {
    SUCCESS,
    CANCEL,
    FAILURE
}
