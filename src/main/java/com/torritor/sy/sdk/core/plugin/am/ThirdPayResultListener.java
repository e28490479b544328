package com.torritor.sy.sdk.core.plugin.am;

/**
 * Handed to a market plugin's pay; the plugin defines how it reports the payment.
 */
public interface ThirdPayResultListener {
}
