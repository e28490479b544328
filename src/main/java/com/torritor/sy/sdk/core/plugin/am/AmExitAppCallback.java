package com.torritor.sy.sdk.core.plugin.am;

/**
 * Handed to a market plugin's exitApp; the plugin defines when it is answered.
 */
public interface AmExitAppCallback {
}
