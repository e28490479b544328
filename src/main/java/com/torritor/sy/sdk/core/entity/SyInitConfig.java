package com.torritor.sy.sdk.core.entity;

/**
 * Options of the activity init; the splash is shown unless turned off.
 */
public class SyInitConfig {
    private boolean showSplash = true;

    public boolean isShowSplash() {
        return showSplash;
    }

    /**
     * Returns this so options can be chained after new SyInitConfig().
     */
    public SyInitConfig setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
        return this;
    }
}
