package com.torritor.sy.sdk.core.plugin.am;

/**
 * Order the pay page hands to a market plugin (built from the page's JSON by the bridge).
 */
public class ThirdPayInfo {
}
