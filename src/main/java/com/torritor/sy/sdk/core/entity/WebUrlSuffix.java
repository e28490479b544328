/*
 * Path suffixes that URLType pairs with a host server.
 */
package com.torritor.sy.sdk.core.entity;

public enum WebUrlSuffix {
    LOGIN, SILENT_LOGIN, PAY, VIP_WINDOW, CUSTOMER, GIFT, NEW_GAME, PERSONAL, FLOAT_BALL_FUN, ANTI_ADDICTION, BOX_ONE_KEY_LOGIN
}
