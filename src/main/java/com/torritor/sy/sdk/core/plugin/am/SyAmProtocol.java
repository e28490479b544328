package com.torritor.sy.sdk.core.plugin.am;

/**
 * The market plugin's protocol settings, returned by AppMarketFactory.getProtocol().
 */
public class SyAmProtocol {
}
