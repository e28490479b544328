/*
 * Carries the request body for GroMoreApi.pangolinBegin. Gson serializes each private field under
 * its @SerializedName key, so the Java names can change freely but the annotation strings must
 * match the keys the server reads. Every setter returns this, so a caller can build the whole
 * request in one chained expression before passing it to the API.
 */
package com.torritor.sy.sdk.plugin.ad.gromore.api;

import com.google.gson.annotations.SerializedName;

public class SyGroMoreReq {

    /**
     * Serialized under the all-lowercase key appkey, unlike the snake_case keys used by the other
     * fields.
     */
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("server_num")
    private String serverNum;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("location_id")
    private String locationId;
    @SerializedName("channel_id")
    private String channelId;
    /**
     * A boxed Integer, so a type that is never set stays null instead of defaulting to 0.
     */
    @SerializedName("type")
    private Integer type;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Setters change this same instance and return it, so a chain of calls builds up one object
     * rather than making copies.
     */
    public SyGroMoreReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SyGroMoreReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public SyGroMoreReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public SyGroMoreReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerNum() {
        return serverNum;
    }

    public SyGroMoreReq setServerNum(String serverNum) {
        this.serverNum = serverNum;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public SyGroMoreReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getLocationId() {
        return locationId;
    }

    public SyGroMoreReq setLocationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public SyGroMoreReq setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public SyGroMoreReq setType(Integer type) {
        this.type = type;
        return this;
    }
}
