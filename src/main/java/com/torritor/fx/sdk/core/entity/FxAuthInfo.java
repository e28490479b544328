/*
 * Holds the identity of an authorized user together with game, channel and device identifiers. The
 * authorize code, user id and user name are fixed by the constructor and never change afterwards.
 * Every other field starts as null and is filled through setters that return this, so calls chain,
 * for example new FxAuthInfo(code, id, name).setGameId(g).setChannel(c).
 */
package com.torritor.fx.sdk.core.entity;

public class FxAuthInfo {

    /**
     * These three fields are final and have no setters. They are assigned once in the constructor,
     * so an instance keeps the same user for its whole life.
     */
    private final String authorizeCode;
    private final String userId;
    private final String userName;
    /**
     * 游戏id
     */
    private String gameId;
    /**
     * 游戏密钥
     */
    private String gameSecret;
    /**
     * 渠道id
     */
    private String channel;
    /**
     * 扩展数据
     */
    private String extInfo;

    /**
     * 密钥id
     */
    private String appKey;
    private String accessToken;


    private String imei;
    /**
     * 安卓
     */
    private String oaid;
    private String device_id;

    public String getImei() {
        return imei;
    }

    /**
     * Stores the three arguments as given, with no null or empty check. A caller that needs a
     * valid user must check the values before constructing.
     */
    public FxAuthInfo(String authorizeCode, String userId, String userName) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGameId() {
        return gameId;
    }

    public FxAuthInfo setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getGameSecret() {
        return gameSecret;
    }

    public FxAuthInfo setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public FxAuthInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public FxAuthInfo setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public FxAuthInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public FxAuthInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * Like every other setter here, this accepts null and overwrites any earlier value.
     */
    public FxAuthInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getOaid() {
        return oaid;
    }

    public FxAuthInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public String getDevice_id() {
        return device_id;
    }

    public FxAuthInfo setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }
}
