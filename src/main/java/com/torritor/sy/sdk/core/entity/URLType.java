/*
 * Maps each web-view page kind to the host server that serves it and the path suffix appended
 * there, and derives a storage key for each constant.
 */
package com.torritor.sy.sdk.core.entity;

import com.torritor.sy.sdk.core.http.ReqServer;

public enum URLType {
    LOGIN(ReqServer.WEB_SERVER, WebUrlSuffix.LOGIN),
    SILENT_LOGIN(ReqServer.WEB_SERVER, WebUrlSuffix.SILENT_LOGIN),
    PAY(ReqServer.WEB_SERVER, WebUrlSuffix.PAY),
    CUSTOMER(ReqServer.WEB_SERVER, WebUrlSuffix.CUSTOMER),
    GIFT(ReqServer.WEB_SERVER, WebUrlSuffix.GIFT),
    NEW_GAME(ReqServer.WEB_SERVER, WebUrlSuffix.NEW_GAME),
    PERSONAL(ReqServer.WEB_SERVER, WebUrlSuffix.PERSONAL),
    /**
     * These constants carry null for both host and suffix, so callers of getHostServer and
     * getSuffix must handle null.
     */
    VOUCHER(null, null),
    ACTIVE_LINK_SUMMARY(null, null),
    ACTIVE_LINK_FLASH(null, null),
    FLOAT_BALL_FUN_URL(ReqServer.WEB_SERVER, WebUrlSuffix.FLOAT_BALL_FUN),
    ANTI_ADDICTION(ReqServer.WEB_SERVER, WebUrlSuffix.ANTI_ADDICTION),
    UPDATE_GIFT_URL(null, null),
    BOX_ONE_KEY_LOGIN(ReqServer.SY_SERVER, WebUrlSuffix.BOX_ONE_KEY_LOGIN);

    private final ReqServer hostServer;
    private final WebUrlSuffix suffix;

    URLType(ReqServer hostServer, WebUrlSuffix suffix) {
        this.hostServer = hostServer;
        this.suffix = suffix;
    }

    public ReqServer getHostServer() {
        return hostServer;
    }

    public WebUrlSuffix getSuffix() {
        return suffix;
    }

    /**
     * Appends the fixed text with no separator, so LOGIN yields "LOGINweb-view_url". Keys stay
     * distinct because constant names are unique.
     */
    public String toSpKey() {
        return name() + "web-view_url";
    }
}
