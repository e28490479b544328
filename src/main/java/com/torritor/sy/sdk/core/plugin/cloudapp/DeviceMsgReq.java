/*
 * Request body for cloud app device messages, built with chained setters and serialized by Gson.
 * Three fields map to snake_case JSON keys through SerializedName.
 */
package com.torritor.sy.sdk.core.plugin.cloudapp;

import com.google.gson.annotations.SerializedName;

/**
 * App云游 device msg参数
 */
public class DeviceMsgReq {

    private String userPhoneId;
    private String userId;
    /**
     * Sent as rtc_access_token instead of the field name.
     */
    @SerializedName("rtc_access_token")
    private String token;
    /**
     * Sent as rtc_secret_key.
     */
    @SerializedName("rtc_secret_key")
    private String key;
    /**
     * Sent as sdk_user_id.
     */
    @SerializedName("sdk_user_id")
    private String cloudUserId;
    /**
     * Boxed so it can be left null when no index is set.
     */
    private Integer index;

    public String getUserPhoneId() {
        return userPhoneId;
    }

    /**
     * Each setter returns this, so a request can be filled in one chained expression.
     */
    public DeviceMsgReq setUserPhoneId(String userPhoneId) {
        this.userPhoneId = userPhoneId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public DeviceMsgReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public DeviceMsgReq setToken(String token) {
        this.token = token;
        return this;
    }

    public String getKey() {
        return key;
    }

    public DeviceMsgReq setKey(String key) {
        this.key = key;
        return this;
    }

    public String getCloudUserId() {
        return cloudUserId;
    }

    public DeviceMsgReq setCloudUserId(String cloudUserId) {
        this.cloudUserId = cloudUserId;
        return this;
    }

    public Integer getIndex() {
        return index;
    }

    public DeviceMsgReq setIndex(Integer index) {
        this.index = index;
        return this;
    }

    @Override
    public String toString() {
        // Lists all six fields with their current values, including token and key.
        return "DeviceMsgReq{" +
                "userPhoneId='" + userPhoneId + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", key='" + key + '\'' +
                ", cloudUserId='" + cloudUserId + '\'' +
                ", index=" + index +
                '}';
    }
}
