package com.torritor.sy.sdk.core.plugin.am;

/**
 * How a market login was started; NORMAL is the login page's market button.
 */
public enum LoginType {
    /**
     * This is the only constant, so every market login counts as NORMAL.
     */
    NORMAL
}
