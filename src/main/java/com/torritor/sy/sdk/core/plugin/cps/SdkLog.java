package com.torritor.sy.sdk.core.plugin.cps;

/**
 * Tells reportAd whether a successful report is the activation report.
 */
public interface SdkLog {
    /**
     * True when the report that has just succeeded was the activation report.
     */
    boolean active();
}
