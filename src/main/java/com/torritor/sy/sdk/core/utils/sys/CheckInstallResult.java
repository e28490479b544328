package com.torritor.sy.sdk.core.utils.sys;

/**
 * Whether the app may install packages.
 */
public interface CheckInstallResult {
    /**
     * False means this app may not install packages.
     */
    void install(boolean ok);
}
