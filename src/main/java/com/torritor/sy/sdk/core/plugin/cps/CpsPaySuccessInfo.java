package com.torritor.sy.sdk.core.plugin.cps;

/**
 * A paid order, handed to the CPS plugin's paySuccess.
 */
public class CpsPaySuccessInfo {
}
