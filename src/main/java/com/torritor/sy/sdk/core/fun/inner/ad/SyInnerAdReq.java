/*
 * Request body for the ad-order call, serialized by Gson under the snake_case names in the
 * annotations. Its chained setters let loadInnerAd build it in one expression.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.google.gson.annotations.SerializedName;

public class SyInnerAdReq {
    /**
     * Filled from the app key read in loadInnerAd; an empty key stops the call before this object
     * is built.
     */
    @SerializedName("appkey")
    private String appKey;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("role_id")
    private String roleId;

    @SerializedName("role_name")
    private String roleName;

    /**
     * Filled from the server id in RequestParams.
     */
    @SerializedName("server_num")
    private String serverNum;

    @SerializedName("server_name")
    private String serverName;

    /**
     * Filled from the caller's ad code id; loadInnerAd rejects an empty one before sending.
     */
    @SerializedName("location_id")
    private String locationId;

    @SerializedName("channel_id")
    private String channelId;

    /**
     * The plugin's SDK type id from sdkTypeId.
     */
    @SerializedName("type")
    private Integer type;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Each setter returns this, which allows the chained construction.
     */
    public SyInnerAdReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SyInnerAdReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public SyInnerAdReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public SyInnerAdReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerNum() {
        return serverNum;
    }

    public SyInnerAdReq setServerNum(String serverNum) {
        this.serverNum = serverNum;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public SyInnerAdReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getLocationId() {
        return locationId;
    }

    public SyInnerAdReq setLocationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public SyInnerAdReq setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public SyInnerAdReq setType(Integer type) {
        this.type = type;
        return this;
    }
}
