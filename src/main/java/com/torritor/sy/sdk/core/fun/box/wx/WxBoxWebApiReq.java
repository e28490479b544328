/*
 * Parameter bag for the page's skipWXBox2Sdk call. It has only getters and no constructor
 * arguments, so every field not filled in stays null, and callers should expect that.
 */
package com.torritor.sy.sdk.core.fun.box.wx;

/**
 * 页面 skipWXBox2Sdk 的参数
 */
public class WxBoxWebApiReq {
    /**
     * boxLoginFail / boxMainPage / boxCloudPage / boxMoreGift / boxAnyPage / boxGameDetail
     */
    private String event;
    private String syAppKey;
    private String routePath;
    /**
     * 盒子下载地址
     */
    private String boxUrl;

    public String getEvent() {
        return event;
    }

    public String getSyAppKey() {
        return syAppKey;
    }

    public String getRoutePath() {
        return routePath;
    }

    public String getBoxUrl() {
        return boxUrl;
    }
}
