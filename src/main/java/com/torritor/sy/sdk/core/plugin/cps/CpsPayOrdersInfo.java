package com.torritor.sy.sdk.core.plugin.cps;

/**
 * A created order, handed to the CPS plugin's payOrders.
 */
public class CpsPayOrdersInfo {
}
